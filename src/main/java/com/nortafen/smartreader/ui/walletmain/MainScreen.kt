package com.nortafen.smartreader.ui.walletmain

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.nortafen.smartreader.ui.dialogs.BaseDialogRouter
import com.nortafen.smartreader.ui.walletmain.CredentialPresenter.CredentialView
import app.compatibility.ui.CompatibilityDialogRouter

abstract class MainScreen {

    companion object {
        /**
         * Factory method to create a Presenter for this screen
         *
         * @param fragmentManager the fragment manager
         * @param resources the resources handle
         * @param mainPresenter the MainPresenter instance
         * @param mainView the view the presenter is bound to
         * @return the compatibility dialog router
         */
        @JvmStatic
        fun createPresenter(
                fragmentManager: FragmentManager,
                resources: Resources,
                mainPresenter: CredentialPresenter,
                mainView: CredentialView
        ): CompatibilityDialogRouter {
            // The router's attachView binds mainPresenter to mainView.
            return object : BaseDialogRouter(fragmentManager, resources) {
                override fun attachView() {
                    mainPresenter.bind(mainView)
                }
            }
        }

        /**
         * Gets the token label from the intent that started the activity.
         *
         * @param activity activity with the intent in it.
         * @return the token provided value on the intent.
         */
        @JvmStatic
        fun getTokenFromIntent(activity: AppCompatActivity): String? {
            val data = activity.intent.data
            // Null when the intent has no data URI or no "token" query parameter. For example,
            // ...?token=abc gives "abc".
            return if (data != null) data.getQueryParameter("token") else null
        }
    }

}
