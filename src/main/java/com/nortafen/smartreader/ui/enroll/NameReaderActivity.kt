/*
 * Screen that asks for a smart reader's name before enrollment. start passes the Organization as a
 * parcelable extra. On a button click, the activity reads the Organization back with the same key,
 * starts BleEnrollReaderActivity with it and the typed name, and then finishes, so going back
 * skips this screen.
 */
package com.nortafen.smartreader.ui.enroll

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.nortafen.sdk.commercial.network.admin.values.Organization
import com.nortafen.smartreader.binding.NameReaderBinding

class NameReaderActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity, organization: Organization) {
            val intent = Intent(activity, NameReaderActivity::class.java).apply {
                // This key must match the one read in onEnrollClick.
                putExtra("com.nortafen.smartreader.ORGANIZATION_ID_EXTRA", organization)
            }
            activity.startActivity(intent)
        }
    }

    private var _binding: NameReaderBinding? = null

    // This property is only valid between onCreate and
    // onDestroy.
    private val binding get() = _binding!!

    private fun onEnrollClick(view: View) {
        // This is null if the activity was started without the extra, and the null is passed on as
        // it is.
        val organization = intent.getParcelableExtra<Organization>("com.nortafen.smartreader.ORGANIZATION_ID_EXTRA")

        BleEnrollReaderActivity.startEnrollment(
            this,
            organization,
            binding.content.edtSmartReaderName.text.toString()
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = NameReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.content.btnNameReader.setOnClickListener(this::onEnrollClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
