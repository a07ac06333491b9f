/*
 * Holds twelve int constants, one per menu entry in ascending name order, for use wherever an
 * Android menu resource ID is expected. Being static final, they are inlined into callers at
 * compile time.
 */
package com.ixlevio;

public final class R$menu {
    
    /**
     * Values run without gaps from 0x7f0d0000 here to 0x7f0d000b on vehicle_navigation, one step
     * per entry.
     */
    public static final int dashboard_menu = 0x7f0d0000;
    
    public static final int date_time_range_picker = 0x7f0d0001;
    
    public static final int landing_menu = 0x7f0d0002;
    
    public static final int menu_document_corousel = 0x7f0d0003;
    
    public static final int menu_document_display = 0x7f0d0004;
    
    public static final int menu_geofence = 0x7f0d0005;
    
    public static final int menu_geofence_listing = 0x7f0d0006;
    
    public static final int menu_info_tnc = 0x7f0d0007;
    
    public static final int menu_location = 0x7f0d0008;
    
    public static final int menu_pdf_view = 0x7f0d0009;
    
    public static final int user_setting = 0x7f0d000a;
    
    public static final int vehicle_navigation = 0x7f0d000b;
    
    private R$menu() {
    }
}
