// Stand-in for Firebase (Google's cloud service, not reachable here): only the member the app calls.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        fun initializeApp(context: Context): FirebaseApp = FirebaseApp()
    }
}
