/*
 * Callbacks through which the affair presenter delivers each list it loads: modules,
 * announcements, policy illustrations, government documents, and an optional JSON list.
 */
package com.telvalix.shrmt.android.ui.affair;

import com.telvalix.common.android.base.IBaseView;
import com.telvalix.common.entity.Content;
import com.telvalix.shrmt.android.bean.AffairJsonBean;
import com.telvalix.shrmt.android.ui.home.bean.ModuleBean;

import java.util.List;

public interface IRmShAffairView extends IBaseView {

    void onModuleListArrived(List<ModuleBean> moduleList);

    void onPublicAnnouncementArrived(List<Content> contentList);

    void onPolicyIllustrationArrived(List<Content> contentList);

    void onGovernmentDocumentsArrived(List<Content> contentList);

    /**
     * The default is empty, so a view that never uses the JSON list need not implement it.
     */
    default void onJsonResult(List<AffairJsonBean> list) {

    }
}
