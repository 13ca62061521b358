/*
 * Fills each page of a banner carousel from one HomeNewBean.RotationChartInfoBean: Glide loads its
 * image into banner_image, and a tap on that image acts on the item's flag value. Flag 2 opens
 * ClassDetailActivity with goods_id, 3 opens WebActivity with webUrl, 4 passes the applets id and
 * path to MainActivity.activity.toWxProgram, and 5 opens QuestionActivity as a mock exam. Any
 * other flag leaves the image with no tap action.
 */
package com.privitro.adultexamination.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privitro.adultexamination.R;
import com.privitro.adultexamination.activity.MainActivity;
import com.privitro.adultexamination.activity.detail.ClassDetailActivity;
import com.privitro.adultexamination.activity.question.QuestionActivity;
import com.privitro.adultexamination.activity.web.WebActivity;
import com.privitro.adultexamination.bean.HomeNewBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerHomeAdapter extends BaseBannerAdapter<HomeNewBean.RotationChartInfoBean> {
    /**
     * Held for the adapter's whole life and used both as the Glide request owner and to start each
     * Activity.
     */
    private Context mContext;

    public BannerHomeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 绑定View
     *
     * @param holder   BaseViewHolder
     * @param data     数据 Entity
     * @param position 当前下标
     * @param pageSize 总页数
     */
    @Override
    protected void bindData(BaseViewHolder<HomeNewBean.RotationChartInfoBean> holder, HomeNewBean.RotationChartInfoBean data, int position, int pageSize) {
        //绑定数据
        Glide.with(mContext).load(data.getImage_url()).into((ImageView) holder.findViewById(R.id.banner_image));
        // A new listener replaces the old one on every bind, so a recycled page acts on the data
        // it shows now and not on the item it showed before.
        holder.findViewById(R.id.banner_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are tested in order from 2 to 5; a banner whose flag is 1, 0 or anything
                // above 5 shows its image but ignores taps.
                if (data.getFlag()==2){
                    mContext.startActivity(new Intent(mContext, ClassDetailActivity.class).putExtra("goods_id", data.getGoods_id()));
                }else if(data.getFlag()==3){
                    mContext.startActivity(new Intent(mContext, WebActivity.class).putExtra("webUrl", data.getLinks()));
                }else if(data.getFlag()==4){
                    // Uses the static MainActivity.activity rather than mContext, so that field
                    // must be set whenever a flag 4 banner is tapped.
                    MainActivity.activity.toWxProgram(data.getAppletsId(),data.getPath());
                }else if(data.getFlag()==5){
                    // Both ids go as String extras, while style goes as the int 1.
                    mContext.startActivity(new Intent(mContext, QuestionActivity.class).putExtra("subject_id",""+data.getSubject_id()).putExtra("style",1).putExtra("exam_id",""+data.getExam_id()).putExtra("styleName","模拟考试"));
                }
            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        // Every page uses this one layout whatever its position, and bindData needs an ImageView
        // with id banner_image inside it.
        return R.layout.item_banner_home;
    }
}
