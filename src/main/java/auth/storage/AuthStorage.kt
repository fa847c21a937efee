/*
 * Exposes the app-private SharedPreferences file for authentication storage and opens it lazily on
 * first access.
 */
package auth.storage

import android.content.Context
import android.content.SharedPreferences

class AuthStorage(context: Context) {
    
    val preferences: SharedPreferences by lazy { 
        context.getSharedPreferences("no.tv2.AuthenticationStorage", Context.MODE_PRIVATE) 
    }
}
