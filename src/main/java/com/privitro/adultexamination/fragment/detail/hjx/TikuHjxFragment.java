/*
 * Shows a product's question bank: three fixed category tiles, the current subject's name with a
 * switch button, and a two-level list of knowledge points. onViewCreated reads productId and binds
 * the views, then calls getProductInfo. If the product is bought, that call stores teachPlanId and
 * calls initSubjectList, which picks a default subject and calls initKnowledgeList. A subject
 * posted on the event bus reloads the list for that subject, and a RefreshClassEvent restarts the
 * whole chain from getProductInfo. The start button on a knowledge point or on one of its children
 * calls startExercise and opens QuestionHjxActivity with the returned exercise id.
 */
package com.privitro.adultexamination.fragment.detail.hjx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.question.hjx.PaperTestHjxActivity;
import com.privitro.adultexamination.activity.question.hjx.QuestionHjxActivity;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.KnowledgeListBean;
import com.privitro.adultexamination.bean.ProductInfo;
import com.privitro.adultexamination.bean.StartExamBean;
import com.privitro.adultexamination.bean.StudentSubjectListBean;
import com.privitro.adultexamination.common.base.BaseLazyLoadFragment;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.common.dialog.HjxChangeTikuSubjectPop;
import com.privitro.adultexamination.event.RefreshClassEvent;
import com.privitro.adultexamination.util.PreferencesUtils;
import com.lxj.xpopup.XPopup;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class TikuHjxFragment extends BaseLazyLoadFragment {
    public static TikuHjxFragment fragment;
    private TestAdapter adapter;
    private String subjectId;
    private String productId;
    private String teachPlanId;
    /**
     * iconNames and icons are parallel arrays. convert takes the label from iconNames and the icon
     * from icons at the same adapter position, so both arrays must keep the same length and order.
     */
    private String[] iconNames = {"专项练习", "模拟考试", "历年真题"};
    private Integer[] icons = {R.mipmap.ic_sort1, R.mipmap.ic_sort2, R.mipmap.ic_sort4};
    private TextView tvName;
    private ImageView ivUnBuy;
    private TextView tvChange;
    /**
     * These are the subject groups from the last initSubjectList response. The field stays null
     * until that response arrives, and it is never loaded while the product is unbought; tvChange
     * checks for this.
     */
    private List<StudentSubjectListBean> data;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiku_hjx;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The static field points at the most recently created instance; it is reassigned every
        // time the view is created and cleared when that instance is destroyed.
        fragment=this;
        productId = getArguments().getString("productId");
        initView();
        // This is the only request started here. Every later load chains from its callback.
        getProductInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) {
            fragment = null;
        }
    }

    private void initView() {
        ivUnBuy = findViewById(R.id.iv_un_buy);
        tvName = findViewById(R.id.tv_name);
        tvChange = findViewById(R.id.tv_change);
        RecyclerView recyclerSort = findViewById(R.id.recycler_sort);
        RecyclerView recycler = findViewById(R.id.recycler);
        recyclerSort.setLayoutManager(new GridLayoutManager(getContext(),3));
        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bank_sort, Arrays.asList(iconNames)) {
            @Override
            protected void convert(BaseViewHolder helper, String label) {
                // The grid holds exactly three labels, so the positions 0 to 2 index icons
                // directly.
                helper.setImageResource(R.id.img_sort, icons[helper.getAdapterPosition()]);
                helper.setText(R.id.tv_sort_name, label);
                View llItemSort = helper.getView(R.id.ll_item_sort);
                llItemSort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tile is chosen by its label text. All three branches send the same
                        // extras, except that the integer "id" is 56, 57 or 58 and the title
                        // repeats the label.
                        if (label.equals("专项练习")){
                            // subjectId and teachPlanId are read when the tile is tapped, so a tap
                            // made before the loads finish sends whatever they hold at that
                            // moment, possibly null.
                            startActivity(new Intent(getContext(),PaperTestHjxActivity.class).putExtra("subjectId",subjectId).putExtra("teachPlanId",teachPlanId).putExtra("id",56).putExtra("title","专项练习"));
                        }else if (label.equals("模拟考试")){
                            startActivity(new Intent(getContext(),PaperTestHjxActivity.class).putExtra("subjectId",subjectId).putExtra("teachPlanId",teachPlanId).putExtra("id",57).putExtra("title","模拟考试"));
                        }else if (label.equals("历年真题")){
                            startActivity(new Intent(getContext(),PaperTestHjxActivity.class).putExtra("subjectId",subjectId).putExtra("teachPlanId",teachPlanId).putExtra("id",58).putExtra("title","历年真题"));
                        }
                    }
                });
            }
        };
        recyclerSort.setAdapter(quickAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter =new TestAdapter();
        recycler.setAdapter(adapter);
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject popup opens only when at least one group has been loaded; otherwise
                // a toast is shown.
                if (data!=null&&data.size()>0){
                    HjxChangeTikuSubjectPop hjxChangeTikuSubjectPop = new HjxChangeTikuSubjectPop(getContext(),data);
                    // With isDestroyOnDismiss(true), the popup is torn down on dismiss, and each
                    // tap builds a fresh one from the current data.
                    new XPopup.Builder(getContext()).moveUpToKeyboard(true).enableDrag(false)
                            .isDestroyOnDismiss(true).asCustom(hjxChangeTikuSubjectPop).show();
                }else {
                    ToastText("暂无更多科目！");
                }
            }
        });
    }
    private void getProductInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("productId", productId);
        getHttpService().getProductInfo(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<ProductInfo>>() {
            @Override
            protected void onDoNext(BasicModel<ProductInfo> model) {
                // This local variable shadows the data field; it holds the product info, not the
                // subject list.
                ProductInfo data = model.getData();
                int is_buy = data.getIs_buy();
                // teachPlanId is set before the purchase check, so it is updated even when the
                // product is unbought. The concatenation stores the value as text.
                teachPlanId = ""+data.getBuy_teachPlanId();
                if (is_buy == 1) {
                    ivUnBuy.setVisibility(View.GONE);
                    // Only a bought product loads subjects. In the other branch the subject name
                    // and knowledge list keep whatever they showed before.
                    initSubjectList();
                } else ivUnBuy.setVisibility(View.VISIBLE);
            }
        });

    }
    private void initSubjectList() {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        getHttpService().getStudentSubjectList(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<StudentSubjectListBean>>>() {
            @Override
            protected void onDoNext(BasicModel<List<StudentSubjectListBean>> model) {
                // The list is stored so that tvChange can later offer these groups in the popup.
                data = model.getData();
                // On an empty list, or a first group without subjects, subjectId and the shown name
                // keep their previous values.
                if (data.size()>0 && data.get(0).getOpenResourceSubjectDtoList().size()>0){
                    // The first subject of the first group becomes the default. The knowledge
                    // list is then loaded with that id.
                    subjectId = ""+data.get(0).getOpenResourceSubjectDtoList().get(0).getSubjectId();
                    tvName.setText(data.get(0).getOpenResourceSubjectDtoList().get(0).getSubjectName());
                    initKnowledgeList(subjectId);
                }
            }
        });
    }

    /**
     * The subject id arrives as a parameter instead of being read from the subjectId field. This
     * lets onEvent request the new subject before it updates the field.
     */
    private void initKnowledgeList(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("student_id", PreferencesUtils.getStudent_id());
        map.put("token", PreferencesUtils.getToken());
        map.put("teachPlanId",teachPlanId);
        map.put("subjectId",id);
        getHttpService().getKnowledgeList(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<KnowledgeListBean>>>() {
            @Override
            protected void onDoNext(BasicModel<List<KnowledgeListBean>> model) {
                // setNewData replaces the whole list, so rows from a previous subject do not
                // remain.
                adapter.setNewData(model.getData());
            }
        });
    }

    @Subscribe
    public void onEvent(StudentSubjectListBean.OpenResourceSubjectDtoListBean subject) {
        if (subject!=null){
            initKnowledgeList(""+subject.getSubjectId());
            subjectId =""+subject.getSubjectId();
            tvName.setText(subject.getSubjectName());
        }
    }

    @Subscribe
    public void onEvent(RefreshClassEvent event) {
        // The whole chain runs again, so a change in purchase state or teaching plan is picked up.
        getProductInfo();
    }
    @Override
    public void onLoadEnd() {
    }
    /**
     * Binds the top-level knowledge points. Each row holds its own nested list of children.
     */
    private class TestAdapter extends BaseQuickAdapter<KnowledgeListBean, BaseViewHolder> {
        public TestAdapter() {
            super(R.layout.item_know_ledge);
        }

        @Override
        protected void convert(BaseViewHolder helper, KnowledgeListBean bean) {
            TextView tv= helper.getView(R.id.tv_name);
            TextView tvStart= helper.getView(R.id.tv_start);
            TextView tvCount= helper.getView(R.id.tv_count);
            RecyclerView recyclerTwo = helper.getView(R.id.recycler_two);
            tv.setText(bean.getName());
            // The count is shown with the "道" suffix; for example, 15 becomes "15道".
            tvCount.setText(bean.getCount()+"道");
            // A new layout manager and ClassTwoAdapter are made on every bind, so a recycled row
            // shows only this bean's children.
            recyclerTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Nested scrolling is turned off so that the inner list moves with the outer list and
            // does not scroll on its own.
            recyclerTwo.setNestedScrollingEnabled(false);
            ClassTwoAdapter adapter = new ClassTwoAdapter();
            recyclerTwo.setAdapter(adapter);
            adapter.setNewData(bean.getChildren());
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("student_id", PreferencesUtils.getStudent_id());
                    map.put("token", PreferencesUtils.getToken());
                    map.put("teachPlanId", teachPlanId);
                    map.put("subjectId", subjectId);
                    // Parent rows and child rows send the same keys; only the knowledgeSystemId
                    // comes from a different bean.
                    map.put("knowledgeSystemId", bean.getId()+"");
                    getHttpService().startExercise(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<StartExamBean>>() {
                        @Override
                        protected void onDoNext(BasicModel<StartExamBean> model) {
                            Intent intent=new Intent(getContext(), QuestionHjxActivity.class);
                            // The exercise id goes to the activity as the string extra
                            // "exerciseId". A paper exam instead uses "examId".
                            intent.putExtra("exerciseId",model.getData().getExercise_id()+"");
                            startActivity(intent);
                        }
                    });
                }
            });
        }

    }
    /**
     * Binds the child knowledge points inside a parent row. Each child starts an exercise in the
     * same way as its parent row.
     */
    private class ClassTwoAdapter extends BaseQuickAdapter<KnowledgeListBean.ChildrenBean, BaseViewHolder> {
        public ClassTwoAdapter() {
            super(R.layout.item_know_ledge_two);
        }

        @Override
        protected void convert(BaseViewHolder helper, KnowledgeListBean.ChildrenBean bean) {
            TextView tv= helper.getView(R.id.tv_name);
            TextView tvCount= helper.getView(R.id.tv_count);
            TextView tvStart= helper.getView(R.id.tv_start);
            tv.setText(bean.getName());
            tvCount.setText(bean.getCount()+"道");
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("student_id", PreferencesUtils.getStudent_id());
                    map.put("token", PreferencesUtils.getToken());
                    map.put("teachPlanId", teachPlanId);
                    map.put("subjectId", subjectId);
                    // The child's own id is sent, so the exercise covers only this child, while
                    // teachPlanId and subjectId come from the fragment's current state.
                    map.put("knowledgeSystemId", bean.getId()+"");
                    getHttpService().startExercise(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<StartExamBean>>() {
                        @Override
                        protected void onDoNext(BasicModel<StartExamBean> model) {
                            Intent intent=new Intent(getContext(), QuestionHjxActivity.class);
                            intent.putExtra("exerciseId",model.getData().getExercise_id()+"");
                            startActivity(intent);
                        }
                    });
                }
            });
        }

    }
}
