// Stand-in for R8's androidx.activity.compose ManagedActivityResultLauncher, which
// rememberLauncherForActivityResult creates.
package c

import androidx.activity.compose.ManagedActivityResultLauncher

typealias i_2 = ManagedActivityResultLauncher<Any?, Any?>
