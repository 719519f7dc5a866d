/*
 * Shows a bottom popup listing report reasons, read as JSON from an asset file named by a string
 * resource and parsed with Gson into ReportBean rows. Tapping a row whose type is "0" opens an
 * EditePopWindow for free text. Any other row goes straight to the caller's listener, with the
 * ReportBean as the view tag. The list popup dismisses after every row tap, and the edit popup's
 * back button reopens it, so the two popups take turns on screen.
 */
package com.example.umeng;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.example.umeng.bean.ReportBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ReportPopup extends BasePopupWindow {
    private EditePopWindow mEditePopWindow;
    /**
     * Anonymous listeners and the inner adapter use this field to reach the popup, because inside
     * them "this" names the listener or adapter.
     */
    private ReportPopup mReportPopup = this;
    private View.OnClickListener mOnClickListener;
    public static ReportPopup newInstance(Activity activity, View.OnClickListener onClickListener) {
        return new ReportPopup(activity, onClickListener);
    }

    public ReportPopup(Activity activity, View.OnClickListener onClickListener) {
        super(activity);
        mOnClickListener = onClickListener;
        RecyclerView recyclerView = getContentView().findViewById(R.id.recyclerView);
        String name = activity.getString(R.string.assets_report);
        // If the asset cannot be read or parsed, the exception is caught and the list gets no
        // adapter or layout manager, so it shows nothing.
        try {
            String json = UmengUtils.readAssetsFile(activity, name, "UTF-8");
            Gson gson = new Gson();
            List<ReportBean> reportBeanList = gson.fromJson(json, new TypeToken<List<ReportBean>>() {
            }.getType());
            MyAdapter myAdapter = new MyAdapter(reportBeanList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(myAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.share_popup_report_list_1);
    }

    public void initView() {
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from below over 350 ms; dismissal plays the reverse.
        return getTranslateVerticalAnimation(1f, 0f, 350);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 350);
    }

    protected void showEditReportDialog(final ReportBean reportBean) {
       mEditePopWindow = EditePopWindow.newInstance(getContext(), new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Send requires non-empty trimmed text. On empty input a toast is shown and the
               // edit popup stays open, because the return skips the dismiss below.
               if (v.getId()==R.id.report_send){
                   String content = mEditePopWindow.getContent();
                   if (TextUtils.isEmpty(content)){
                       Toast.makeText(getContext(),"请输入具体问题",Toast.LENGTH_SHORT).show();
                       return;
                   }
                   reportBean.setContent(mEditePopWindow.getContent());
                   // The caller reads the chosen reason and its text from the clicked view's tag,
                   // the same way as for rows forwarded without editing.
                   v.setTag(reportBean);
                   mOnClickListener.onClick(v);
               }else if (v.getId()==R.id.report_back){
                   mReportPopup.showPopupWindow();

               }
               mEditePopWindow.dismiss();
           }
       });
       mEditePopWindow.showPopupWindow();
    }

    private class MyAdapter extends RecyclerView.Adapter<BaseRecyclerHolder> {
        private List<ReportBean> mReportBeanList;

        public MyAdapter(List<ReportBean> reportBeanList) {
            mReportBeanList = reportBeanList;
        }

        @Override
        public BaseRecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new BaseRecyclerHolder(LayoutInflater.from(getContext()).inflate(R.layout.report_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerHolder baseRecyclerHolder, int i) {
            ReportBean reportBean = mReportBeanList.get(i);
            TextView textView = baseRecyclerHolder.getView(R.id.tv_value);
            textView.setText(reportBean.getTitle());
            textView.setTag(reportBean);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean comes from the tag set at bind time, so it matches the row this
                    // view currently shows.
                    ReportBean reportBean = (ReportBean) v.getTag();
                    if ("0".equals(reportBean.getType())){
                        showEditReportDialog(reportBean);
                    }else {
                        mOnClickListener.onClick(v);
                    }
                    // Runs in both branches, so tapping an edit row leaves only the edit popup
                    // visible.
                    mReportPopup.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mReportBeanList.size();
        }
    }
}
