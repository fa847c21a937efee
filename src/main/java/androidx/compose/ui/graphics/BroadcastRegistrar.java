/*
 * Registers a receiver through Context.registerReceiver, always passing the fixed flags value 4,
 * and returns that call's Intent.
 */
package androidx.compose.ui.graphics;

public final class BroadcastRegistrar {
    public static android.content.Intent registerNotExportedReceiver(android.content.Context context, android.content.BroadcastReceiver broadcastReceiver, android.content.IntentFilter intentFilter) {
        return context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }
}
