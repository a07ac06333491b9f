/*
 * Holds named int constants in a final class whose private constructor blocks instantiation from
 * other classes, so code reads the values only through the static fields.
 */
package androidx.fragment;

public final class R$drawable
{
    /**
     * The twelve values run consecutively, each one greater than the last in declaration order; as
     * compile-time constants they are inlined into calling code.
     */
    public static final int notification_action_background = 2131231259;
    public static final int notification_bg = 2131231260;
    public static final int notification_bg_low = 2131231261;
    public static final int notification_bg_low_normal = 2131231262;
    public static final int notification_bg_low_pressed = 2131231263;
    public static final int notification_bg_normal = 2131231264;
    public static final int notification_bg_normal_pressed = 2131231265;
    public static final int notification_icon_background = 2131231266;
    public static final int notification_template_icon_bg = 2131231267;
    public static final int notification_template_icon_low_bg = 2131231268;
    public static final int notification_tile_bg = 2131231269;
    public static final int notify_panel_notification_icon_bg = 2131231270;
    
    /**
     * Private so that no other class can create an instance.
     */
    private R$drawable() {
        super();
    }
}
