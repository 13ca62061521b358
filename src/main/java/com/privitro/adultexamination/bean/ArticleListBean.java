package com.privitro.adultexamination.bean;

/** Index/articleList (list item): the same fields as the home page's article */
public class ArticleListBean extends HomeNewBean.ArticleInfoBean {
}
