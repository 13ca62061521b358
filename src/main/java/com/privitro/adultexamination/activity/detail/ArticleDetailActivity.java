/*
 * Shows one article, looked up by the intent's "id" extra. onCreate sets the title bar, binds the
 * three text views and then calls articleDet, which sends the student id, token and article id to
 * the article detail service. The reply fills the title, a line with the add time and read count,
 * and the content rendered from html. Images in that html are supplied by
 * ImageGetterUtils.MyImageGetter. The views must be bound before articleDet runs, because the
 * reply writes straight into them.
 */
package com.privitro.adultexamination.activity.detail;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.privitro.adultexamination.R;
import com.privitro.adultexamination.bean.ArticleDetailBean;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.common.base.BaseActivity;
import com.privitro.adultexamination.common.base.BaseSubscriber;
import com.privitro.adultexamination.util.ImageGetterUtils;
import com.privitro.adultexamination.util.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One article: title, time and read count, and the html content with its images. Extra "id" is
 * the article id.
 */
public class ArticleDetailActivity extends BaseActivity {
    private TextView tvArticleTitle;
    private TextView tvArticleTime;
    private TextView tvArticleContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ((TextView) findViewById(R.id.tv_title)).setText("资讯详情");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvArticleTitle = findViewById(R.id.tv_article_title);
        tvArticleTime = findViewById(R.id.tv_article_time);
        tvArticleContent = findViewById(R.id.tv_article_content);
        // getStringExtra returns null when the extra is absent, and that null goes into the map as
        // article_id.
        articleDet(getIntent().getStringExtra("id"));
    }

    private void articleDet(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("student_id", PreferencesUtils.getStudent_id());
        params.put("token", PreferencesUtils.getToken());
        params.put("article_id", id);
        getHttpService().articleDet(params).compose(apply()).subscribe(new BaseSubscriber<BasicModel<ArticleDetailBean>>(this, true) {
            @Override
            protected void onDoNext(BasicModel<ArticleDetailBean> model) {
                ArticleDetailBean article = model.getData();
                // An empty data field leaves the views as the layout drew them, with nothing shown
                // to the user here.
                if (article == null) {
                    return;
                }
                tvArticleTitle.setText(article.getTitle());
                // The time and the count are separated by four spaces; a read count of 12 ends the
                // line in "12阅读".
                tvArticleTime.setText(article.getAdd_time() + "    " + article.getReadNum() + "阅读");
                // Null or empty content becomes "", so Html.fromHtml always gets a string.
                String content = TextUtils.isEmpty(article.getContent()) ? "" : article.getContent();
                // MyImageGetter supplies the drawables for img tags and is handed the content view
                // as well as the activity; the null tag handler leaves unknown tags to Html's
                // default handling.
                tvArticleContent.setText(Html.fromHtml(content, new ImageGetterUtils.MyImageGetter(ArticleDetailActivity.this, tvArticleContent), null));
            }
        });
    }
}
