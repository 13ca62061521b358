/*
 * Shows a bottom sheet listing teach plans, each with a header that expands or collapses its own
 * nested list of subjects, and lets the user flag one subject across all plans. Expansion is kept
 * on each plan bean's icShow flag and selection on each subject bean's selected flag, so rebinding
 * a row restores both. The subject tapped last is also held in selectedSubjectBean. The confirm
 * button posts it on the default EventBus before closing the sheet, or shows a toast when nothing
 * is held.
 */
package com.privitro.adultexamination.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.StudentSubjectListBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HjxChangeTikuSubjectPop extends BottomPopupView {
    //关闭按钮
    private ImageView ivClose;
    //确定按钮
    private TextView tvConfirm;

    private Context mContext;
    //一级大列表
    private List<StudentSubjectListBean> mList = new ArrayList<>();
    //列表
    private RecyclerView recycler;
    //当前选中的item
    private int selectedItemPosition = -1;
    //当前选中的科目对象
    private StudentSubjectListBean.OpenResourceSubjectDtoListBean selectedSubjectBean;

    public HjxChangeTikuSubjectPop(Context context, List<StudentSubjectListBean> list) {
        super(context);
        this.mContext = context;
        // The adapter set up in initView shows this list, and the subject click handler walks it
        // to clear the subjects of every plan.
        this.mList = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        tvConfirm = findViewById(R.id.tv_confirm);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));

        SubjectAdapter subjectAdapter = new SubjectAdapter();
        recycler.setAdapter(subjectAdapter);
        subjectAdapter.setNewData(mList);


        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedSubjectBean != null) {
                    // The subject bean itself is the event, so subscribers receive it by its own
                    // type.
                    EventBus.getDefault().post(selectedSubjectBean);
                    dismiss();
                } else {
                    Toast.makeText(mContext, "请选择科目", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // 85 percent of the app height, cut to whole pixels: 2000 gives 1700.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_pop_hjx_change_tiku_subject;
    }

    /**
     * 科目类别列表适配器
     */
    private class SubjectAdapter extends BaseQuickAdapter<StudentSubjectListBean, BaseViewHolder> {

        public SubjectAdapter() {
            super(R.layout.item_tiku_subject_change);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudentSubjectListBean item) {
            LinearLayout llOne = baseViewHolder.getView(R.id.ll_one);
            TextView tvName = baseViewHolder.getView(R.id.tv_name);
            RecyclerView recyclerTwo = baseViewHolder.getView(R.id.recycler_two);
            // Each bind builds a fresh child adapter and layout manager for the nested list, so a
            // recycled plan row never keeps the subjects of the plan it showed before.
            recyclerTwo.setLayoutManager(new LinearLayoutManager(getContext()));
            SubjectChildAdapter subjectChildAdapter = new SubjectChildAdapter();
            recyclerTwo.setAdapter(subjectChildAdapter);
            subjectChildAdapter.setNewData(item.getOpenResourceSubjectDtoList());
            tvName.setText(item.getTeachPlanName());


            llOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads icShow before flipping it. A shown list (true) is hidden
                    // with the up icon, a hidden one is shown with the down icon, and then the
                    // flag flips to match.
                    if (item.isIcShow()) {
                        baseViewHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_up);
                        recyclerTwo.setVisibility(View.GONE);
                    } else {
                        baseViewHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_down);
                        recyclerTwo.setVisibility(View.VISIBLE);
                    }
                    item.setIcShow(!item.isIcShow());
                }
            });

            // Uses the same mapping as the click handler, with true giving the down icon and a
            // visible list, so a rebind after any refresh shows each plan as the user left it.
            if (item.isIcShow()) {
                baseViewHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_down);
                recyclerTwo.setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.setImageResource(R.id.iv_expand, R.mipmap.icon_green_up);
                recyclerTwo.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 科目列表适配器
     */
    private class SubjectChildAdapter extends BaseQuickAdapter<StudentSubjectListBean.OpenResourceSubjectDtoListBean, BaseViewHolder> {

        public SubjectChildAdapter() {
            super(R.layout.item_tiku_subject_change_child);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder,
                               StudentSubjectListBean.OpenResourceSubjectDtoListBean bean) {
            TextView tvName = baseViewHolder.getView(R.id.tv_name);
            tvName.setText(bean.getSubjectName());
            // The position is taken at bind time and counts only within this plan's own subject
            // list, not across all plans.
            int position = baseViewHolder.getAdapterPosition();
            // The flag on the bean, not a stored position, decides the look, so a full refresh
            // redraws every subject from its own state.
            tvName.setSelected(bean.isSelected());
            tvName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an unflagged subject picks it, and tapping the flagged one clears
                    // the pick.
                    if (!bean.isSelected()) {
                        // The subjects of every plan are cleared, so only one subject is ever
                        // flagged. selectedSubjectBean always ends up as the subject tapped last.
                        for (StudentSubjectListBean plan : mList) {
                            for (StudentSubjectListBean.OpenResourceSubjectDtoListBean subject : plan.getOpenResourceSubjectDtoList()) {
                                subject.setSelected(false);
                            }
                        }
                        bean.setSelected(true);
                        selectedItemPosition = position;
                        selectedSubjectBean = bean;
                        // A full refresh of the plans makes every subject row of every plan
                        // re-read its selected flag in convert.
                        recycler.getAdapter().notifyDataSetChanged();
                    } else { //取消选中
                        // Only this bean is cleared and only this plan's subject list is
                        // refreshed, since the row to redraw belongs to it.
                        bean.setSelected(false);
                        selectedItemPosition = -1;
                        selectedSubjectBean=null;
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
