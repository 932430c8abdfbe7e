// Stand-in for Firebase crash reporting (Google's cloud service, not reachable here): it reports nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    companion object {
        private val instance = FirebaseCrashlytics()
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
