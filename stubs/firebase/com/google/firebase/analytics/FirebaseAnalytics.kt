// Stand-in for Firebase Analytics (Google's cloud service, not reachable here): it records nothing.
package com.google.firebase.analytics

class FirebaseAnalytics internal constructor()
