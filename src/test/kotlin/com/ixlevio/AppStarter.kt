package com.ixlevio

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ixlevio.landing.LandingActivity
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user would, against the backend stand-in, and writes what the launcher
 * screen shows to target/screen.png. Not a test: run it with `mvn test -Dtest=AppStarter`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStarter : AppTest() {
    @Test
    fun start() {
        val screen = landing().window.decorView
        waitFor("the rows") { screen.width > 0 }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
