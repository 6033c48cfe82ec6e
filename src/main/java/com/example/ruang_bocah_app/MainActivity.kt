package com.example.ruang_bocah_app

import android.app.Activity
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri

import app.dispatch.TaskDispatcher

import i6.p_2

class MainActivity : Activity() {
    var ringtoneResult: p_2? = null
    val ringtoneRequestCode = 1001

    // The app_control channel's handler: the Flutter engine delivers the channel's calls here.
    val appControl = TaskDispatcher(-1, this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ringtoneRequestCode) {
            // Cancelling the picker answers null.
            val uri = if (resultCode == RESULT_OK) data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) else null
            ringtoneResult?.c(uri?.toString())
            ringtoneResult = null
        }
    }
}
