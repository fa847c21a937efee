package app.callbacks3

import android.view.WindowManager
import app.floating.BaseFloatingWindow
import app.floating.FloatingWindow
import app.floating.listener.WindowMoveListener
import com.pridato.tv2.domain.entities.FirebaseAuthResponseEntity

/**
 * Each call casts repository: to FirebaseAuthRepository for apply and to FloatingWindow for the
 * move callbacks.
 */
class AuthTokenMapper(private val repository: Any) : l6.f, WindowMoveListener {
    override fun onMove(p0: Float, p1: Float) {
    }

    override fun apply(p0: Any?): Any {
        val authentication = p0 as FirebaseAuthResponseEntity
        return FirebaseAuthRepository.signInWithNewToken(
            repository as FirebaseAuthRepository, authentication.authToken
        )
    }

    override fun onMoveFinished() {
        (repository as FloatingWindow).animator = null
    }

    override fun onMoveX(p0: Float) {
        val window: BaseFloatingWindow = repository as FloatingWindow
        try {
            // A null layoutParams throws here and is swallowed below, so the window simply stays
            // put.
            val params: WindowManager.LayoutParams = window.layoutParams!!
            // Fractions are truncated, e.g. 12.9 becomes 12.
            params.x = p0.toInt()
            window.updateLayout()
        } catch (e: Exception) {
            // errors while moving the window are ignored
        }
    }
}
