/*
 * Main screen view contract; the secret-request result has an empty default handler.
 */
package com.telvalix.shrmt.android.ui.main;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.shrmt.android.ui.main.widget.SecretBean;

public interface IMainView extends IBaseView {

    default void onRequestSecretSuccess(SecretBean bean){

    }

}
