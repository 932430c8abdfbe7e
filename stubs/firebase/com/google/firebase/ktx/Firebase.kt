// Stand-in for Firebase (Google's cloud service, not reachable here): the entry point the app names.
package com.google.firebase.ktx

object Firebase
