package com.privitro.adultexamination.common.http;

import com.privitro.adultexamination.bean.AboutUsBean;
import com.privitro.adultexamination.bean.AddressBean;
import com.privitro.adultexamination.bean.AnnexBean;
import com.privitro.adultexamination.bean.AreaBean;
import com.privitro.adultexamination.bean.ArticleDetailBean;
import com.privitro.adultexamination.bean.ArticleListBean;
import com.privitro.adultexamination.bean.BasicModel;
import com.privitro.adultexamination.bean.CartListBean;
import com.privitro.adultexamination.bean.CheckIsChooseBean;
import com.privitro.adultexamination.bean.ClassGoodBean;
import com.privitro.adultexamination.bean.ClassNewBean;
import com.privitro.adultexamination.bean.ConfirmOrderBean;
import com.privitro.adultexamination.bean.DaysBean;
import com.privitro.adultexamination.bean.DirectTreeBean;
import com.privitro.adultexamination.bean.ExamResultBean;
import com.privitro.adultexamination.bean.ExerciseResultBean;
import com.privitro.adultexamination.bean.GetCommentBean;
import com.privitro.adultexamination.bean.GoodInfoBean;
import com.privitro.adultexamination.bean.GoodInfoNewBean;
import com.privitro.adultexamination.bean.HandPaperBean;
import com.privitro.adultexamination.bean.HomeBean;
import com.privitro.adultexamination.bean.HomeNewBean;
import com.privitro.adultexamination.bean.ItemBankIndexBean;
import com.privitro.adultexamination.bean.KefuBean;
import com.privitro.adultexamination.bean.KnowledgeListBean;
import com.privitro.adultexamination.bean.KnowledgeQuestionsBean;
import com.privitro.adultexamination.bean.ListPapersBean;
import com.privitro.adultexamination.bean.LiveListNewBean;
import com.privitro.adultexamination.bean.LiveTreeBean;
import com.privitro.adultexamination.bean.MajorMoreBean;
import com.privitro.adultexamination.bean.MsgBean;
import com.privitro.adultexamination.bean.MyCourseBean;
import com.privitro.adultexamination.bean.MyQuestionRecoverListBean;
import com.privitro.adultexamination.bean.OnlineBean;
import com.privitro.adultexamination.bean.OrderNewBean;
import com.privitro.adultexamination.bean.OrderPayBean;
import com.privitro.adultexamination.bean.PaperQuestionsBean;
import com.privitro.adultexamination.bean.PopBean;
import com.privitro.adultexamination.bean.ProductExerciseBean;
import com.privitro.adultexamination.bean.ProductInfo;
import com.privitro.adultexamination.bean.ProductLessonBean;
import com.privitro.adultexamination.bean.ProductListsBean;
import com.privitro.adultexamination.bean.ProductMaterialBean;
import com.privitro.adultexamination.bean.ProductTeachPlanBean;
import com.privitro.adultexamination.bean.ProvinceBean;
import com.privitro.adultexamination.bean.QuestBean;
import com.privitro.adultexamination.bean.QuestionBankBean;
import com.privitro.adultexamination.bean.QuestionCollBean;
import com.privitro.adultexamination.bean.QuestionDetailBean;
import com.privitro.adultexamination.bean.QuestionInfoBean;
import com.privitro.adultexamination.bean.QuestionListBean;
import com.privitro.adultexamination.bean.RandomBean;
import com.privitro.adultexamination.bean.RandomWxBean;
import com.privitro.adultexamination.bean.SearchKeyBean;
import com.privitro.adultexamination.bean.StartExamBean;
import com.privitro.adultexamination.bean.StartPageDooBean;
import com.privitro.adultexamination.bean.StudentSubjectListBean;
import com.privitro.adultexamination.bean.SubjectListBean;
import com.privitro.adultexamination.bean.SubmitOrderBean;
import com.privitro.adultexamination.bean.TestBean;
import com.privitro.adultexamination.bean.TestPaperBean;
import com.privitro.adultexamination.bean.ToQstLibBean;
import com.privitro.adultexamination.bean.UserBean;
import com.privitro.adultexamination.bean.UserModel;
import com.privitro.adultexamination.bean.VersionBean;
import com.privitro.adultexamination.bean.VideoStateBean;
import com.privitro.adultexamination.bean.WxAppletBean;
import com.privitro.adultexamination.bean.WxProgramBean;
import com.privitro.adultexamination.bean.confirmOrderHjxBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Each method here becomes a POST (form, multipart or without a body) to the given path. The path
 * resolves against the base URL of the Retrofit instance that creates this interface. Reads use
 * POST too, so any caching or retry logic keyed on GET does not apply to these calls.
 */
public interface HttpService {

    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("User/account_login")
    Observable<BasicModel<UserModel>> account_login(@FieldMap Map<String, String> params);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("User/mobile_login")
    Observable<BasicModel<UserModel>> mobile_login(@FieldMap Map<String, String> params);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("User/login_out")
    Observable<BasicModel> login_out(@FieldMap Map<String, String> params);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("User/send_sms")
    Observable<BasicModel> send_sms(@FieldMap Map<String, String> params);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("User/send_smsExt")
    Observable<BasicModel> send_smsExt(@FieldMap Map<String, String> params);

    /**
     * 获取地区 1省2市3县
     */
    @FormUrlEncoded
    @POST("UserCenter/get_region_infos")
    Observable<BasicModel<List<AreaBean>>> get_region_infos(@FieldMap Map<String, String> params);

    /**
     * 获取省市县ID
     */
    @FormUrlEncoded
    @POST("Index/getAddressInfo")
    Observable<BasicModel<List<ProvinceBean>>> getAddressInfo(@FieldMap Map<String, String> params);

    /**
     * 完善信息
     */
    @FormUrlEncoded
    @POST("Index/changeProvince")
    Observable<BasicModel> changeProvince(@FieldMap Map<String, String> params);

    /**
     * 修改用户头像
     */
    @Multipart
    @POST("UserCenter/change_headpic")
    Observable<BasicModel> change_headpic(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * 获得用户信息
     */
    @FormUrlEncoded
    @POST("UserCenter/personal_info")
    Observable<BasicModel<UserBean>> personal_info(@FieldMap Map<String, String> params);

    /**
     * 用户中心用户信息
     */
    @FormUrlEncoded
    @POST("UserCenter/index")
    Observable<BasicModel<UserBean>> userCenterIndex(@FieldMap Map<String, String> params);

    /**
     * 我的订单接口
     */
    @FormUrlEncoded
    @POST("Order/my_order")
    Observable<BasicModel<List<OrderNewBean>>> my_order(@FieldMap Map<String, String> params);

    /**
     * 首页
     */
    @FormUrlEncoded
    @POST("Index/homepage")
    Observable<BasicModel<HomeBean>> homepage(@FieldMap Map<String, String> params);

    /**
     * 首页
     */
    @FormUrlEncoded
    @POST("Index/homepageNew")
    Observable<BasicModel<HomeNewBean>> homepageNew(@FieldMap Map<String, String> params);
    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("Order/del_order")
    Observable<BasicModel> del_order(@FieldMap Map<String, String> params);

    /**
     * 订单评价
     */
    @FormUrlEncoded
    @POST("Order/comment")
    Observable<BasicModel> comment(@FieldMap Map<String, String> params);

    /**
     * 订单支付
     */
    @FormUrlEncoded
    @POST("Order/order_payment")
    Observable<BasicModel<OrderPayBean>> order_payment(@FieldMap Map<String, String> params);

    /**
     * 课程列表
     */
    @FormUrlEncoded
    @POST("Goods/goodslist")
    Observable<BasicModel<ClassGoodBean>> goodslist(@FieldMap Map<String, String> params);

    /**
     * 课程列表
     */
    @FormUrlEncoded
    @POST("Goods/goodslistNewSe")
    Observable<BasicModel<ClassNewBean>> goodslistNewSe(@FieldMap Map<String, String> params);

    /**
     * 免费课程列表
     */
    @FormUrlEncoded
    @POST("Goods/free_goodslist")
    Observable<BasicModel<ClassGoodBean>> freeList(@FieldMap Map<String, String> params);

    /**
     * 课程详情
     */
    @FormUrlEncoded
    @POST("Goods/goodsinfo")
    Observable<BasicModel<GoodInfoBean>> goodsinfo(@FieldMap Map<String, String> params);

    /**
     * 课程详情
     */
    @FormUrlEncoded
    @POST("Goods/goodsinfoNew")
    Observable<BasicModel<GoodInfoNewBean>> goodsinfoNew(@FieldMap Map<String, String> params);

    /**
     * 获得我的课程
     */
    @FormUrlEncoded
    @POST("Goods/my_course")
    Observable<BasicModel<List<MyCourseBean>>> my_course(@FieldMap Map<String, String> params);

    /**
     * 我的提问
     */
    @FormUrlEncoded
    @POST("UserCenter/my_ask_question")
    Observable<BasicModel<List<QuestBean>>> my_ask_question(@FieldMap Map<String, String> params);

    /**
     * 获得课程提问列表
     */
    @FormUrlEncoded
    @POST("Goods/get_ask_qst")
    Observable<BasicModel<List<QuestBean>>> get_ask_qst(@FieldMap Map<String, String> params);

    /**
     * 获得我的专项课程视频收藏
     */
    @FormUrlEncoded
    @POST("UserCenter/my_collection")
    Observable<BasicModel<List<QuestionCollBean>>> my_collection_vedio(@FieldMap Map<String, String> params);

    /**
     * 获得我的专项课程题干收藏
     */
    @FormUrlEncoded
    @POST("UserCenter/my_collection")
    Observable<BasicModel<List<QuestionCollBean>>> my_collection_subject(@FieldMap Map<String, String> params);

    /**
     * 获得我的模拟课程试卷收藏
     */
    @FormUrlEncoded
    @POST("UserCenter/my_collection")
    Observable<BasicModel<List<GoodInfoBean>>> my_collection_test(@FieldMap Map<String, String> params);

    /**
     * 购物车列表
     */
    @POST("Index/cat_list")
    Observable<BasicModel<CartListBean>> cat_list();

    /**
     * 确认订单
     */
    @FormUrlEncoded
    @POST("Order/confirm_order")
    Observable<BasicModel<ConfirmOrderBean>> confirm_order(@FieldMap Map<String, String> params);

    /**
     * 确认订单
     */
    @FormUrlEncoded
    @POST("MsProduct/confirm_order")
    Observable<BasicModel<confirmOrderHjxBean>> confirm_order_hjx(@FieldMap Map<String, String> params);

    /**
     * 获得随机抽签
     */
    @FormUrlEncoded
    @POST("Order/randomWx")
    Observable<BasicModel<RandomWxBean>> randomWx(@FieldMap Map<String, String> params);

    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST("Order/submit_order")
    Observable<BasicModel<SubmitOrderBean>> submit_order(@FieldMap Map<String, String> params);

    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST("MsProduct/submit_order")
    Observable<BasicModel<SubmitOrderBean>> submit_order_hjx(@FieldMap Map<String, String> params);

    /**
     * 设置默认地址
     */
    @FormUrlEncoded
    @POST("UserCenter/set_default_address")
    Observable<BasicModel> set_default_address(@FieldMap Map<String, String> params);

    /**
     * 搜索页
     */
    @FormUrlEncoded
    @POST("Goods/search_page")
    Observable<BasicModel<SearchKeyBean>> search_page(@FieldMap Map<String, String> params);

    /**
     * 获取地址列表
     */
    @FormUrlEncoded
    @POST("UserCenter/my_address_list")
    Observable<BasicModel<List<AddressBean>>> my_address_list(@FieldMap Map<String, String> params);

    /**
     * 新增收获地址
     */
    @FormUrlEncoded
    @POST("UserCenter/my_address_add")
    Observable<BasicModel> my_address_add(@FieldMap Map<String, String> params);

    /**
     * 修改收获地址
     */
    @FormUrlEncoded
    @POST("UserCenter/my_address_upd")
    Observable<BasicModel> my_address_upd(@FieldMap Map<String, String> params);

    /**
     * 删除收货地址
     */
    @FormUrlEncoded
    @POST("UserCenter/my_address_del")
    Observable<BasicModel> my_address_del(@FieldMap Map<String, String> params);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("UserCenter/upd_passwd")
    Observable<BasicModel> upd_passwd(@FieldMap Map<String, String> params);

    /**
     * 提问
     */
    @FormUrlEncoded
    @POST("Goods/ask_question")
    Observable<BasicModel> ask_question(@FieldMap Map<String, String> params);

    /**
     * 上传视频观看记录
     */
    @FormUrlEncoded
    @POST("Goods/put_click_log")
    Observable<BasicModel> put_click_log(@FieldMap Map<String, String> params);

    /**
     * 获得专题提钢-按照科目分组
     */
    @FormUrlEncoded
    @POST("Intopic/showtk_kmlist")
    Observable<BasicModel<List<SubjectListBean>>> showtk_kmlist(@FieldMap Map<String, String> params);

    /**
     * 获得专题提钢-按照科目分组
     */
    @FormUrlEncoded
    @POST("Intopic/showtk_kmlistNew")
    Observable<BasicModel<QuestionBankBean>> showtk_kmlistNew(@FieldMap Map<String, String> params);

    /**
     * 获得科目下的考试信息
     */
    @FormUrlEncoded
    @POST("Intopic/get_sub_exams")
    Observable<BasicModel<ItemBankIndexBean.SubInfoBean>> get_sub_exams(@FieldMap Map<String, String> params);

    /**
     * 专项题干详情
     */
    @FormUrlEncoded
    @POST("Intopic/showtk_detail")
    Observable<BasicModel<QuestionDetailBean>> showtk_detail(@FieldMap Map<String, String> params);


    /**
     * 随机试题
     */
    @FormUrlEncoded
    @POST("Intopic/gettest_topic")
    Observable<BasicModel<TestBean>> gettest_topic(@FieldMap Map<String, String> params);

    /**
     * 答案提交
     */
    @FormUrlEncoded
    @POST("Intopic/hand_paper")
    Observable<BasicModel<HandPaperBean>> hand_paper(@FieldMap Map<String, String> params);

    /**
     * 专项课程收藏
     */
    @FormUrlEncoded
    @POST("Goods/collection_course")
    Observable<BasicModel> collection_course(@FieldMap Map<String, String> params);

    /**
     * 专项课程收藏取消
     */
    @FormUrlEncoded
    @POST("Goods/collection_course_cancle")
    Observable<BasicModel> collection_course_cancle(@FieldMap Map<String, String> params);


    /**
     * 获得评论
     */
    @FormUrlEncoded
    @POST("Goods/get_comments")
    Observable<BasicModel<GetCommentBean>> get_comments(@FieldMap Map<String, String> params);

    /**
     * 获得模拟试卷列表
     */
    @FormUrlEncoded
    @POST("Intopic/gettestparer")
    Observable<BasicModel<List<TestPaperBean>>> gettestparer(@FieldMap Map<String, String> params);

    /**
     * 关于我们
     */
    @FormUrlEncoded
    @POST("UserCenter/about_ours")
    Observable<BasicModel<AboutUsBean>> about_ours(@FieldMap Map<String, String> params);

    /**
     * 记录做题次数
     */
    @FormUrlEncoded
    @POST("Intopic/dorecord")
    Observable<BasicModel> dorecord(@FieldMap Map<String, String> params);

    /**
     * 获取个人消息
     */
    @FormUrlEncoded
    @POST("UserCenter/user_notices")
    Observable<BasicModel<List<MsgBean>>> user_notices(@FieldMap Map<String, String> params);

    /**
     * 添加用户科目
     */
    @FormUrlEncoded
    @POST("Intopic/adduserkm")
    Observable<BasicModel> adduserkm(@FieldMap Map<String, String> params);

    /**
     * 删除用户科目
     */
    @FormUrlEncoded
    @POST("Intopic/deluserkm")
    Observable<BasicModel> deluserkm(@FieldMap Map<String, String> params);

    /**
     * 返回用户错题历史
     */
    @FormUrlEncoded
    @POST("Intopic/mywrong")
    Observable<BasicModel<List<QuestionListBean.QuestionResourceBean>>> mywrong(@FieldMap Map<String, String> params);

    /**
     * 返回用户收藏题目
     */
    @FormUrlEncoded
    @POST("Intopic/mycollection")
    Observable<BasicModel<List<QuestionListBean.QuestionResourceBean>>> mycollection(@FieldMap Map<String, String> params);


    /**
     * 考试首页
     */
    @FormUrlEncoded
    @POST("Intopic/indexExt")
    Observable<BasicModel<ItemBankIndexBean>> index(@FieldMap Map<String, String> params);

    /**
     * 获取科目下题目数
     */
    @FormUrlEncoded
    @POST("Intopic/everyorac")
    Observable<BasicModel<QuestionListBean>> everyorac(@FieldMap Map<String, String> params);

    /**
     * 获取是否能做题
     */
    @FormUrlEncoded
    @POST("Index/checkIsChoose")
    Observable<BasicModel<CheckIsChooseBean>> checkIsChoose(@FieldMap Map<String, String> params);

    /**
     * 设置考点
     */
    @FormUrlEncoded
    @POST("Intopic/set_exam_point")
    Observable<BasicModel> set_exam_point(@FieldMap Map<String, String> params);

    /**
     * 设置性别
     */
    @FormUrlEncoded
    @POST("UserCenter/set_sex")
    Observable<BasicModel> set_sex(@FieldMap Map<String, String> params);

    /**
     * 添加专题收藏
     */
    @FormUrlEncoded
    @POST("Intopic/collectionst")
    Observable<BasicModel> collectionst(@FieldMap Map<String, String> params);

    /**
     * 移除专题收藏
     */
    @FormUrlEncoded
    @POST("Intopic/cancelcollection")
    Observable<BasicModel> cancelcollection(@FieldMap Map<String, String> params);

    /**
     * 移除专题错题
     */
    @FormUrlEncoded
    @POST("Intopic/cancelwrong")
    Observable<BasicModel> cancelwrong(@FieldMap Map<String, String> params);

    /**
     * 用户个人中心回复错题列表
     */
    @FormUrlEncoded
    @POST("Intopic/myQuestionRecoveryLists")
    Observable<BasicModel<MyQuestionRecoverListBean>> myQuestionRecoveryLists(@FieldMap Map<String, String> params);

    /**
     * 自助申请
     */
    @FormUrlEncoded
    @POST("UserCenter/selfConstract")
    Observable<BasicModel<KefuBean>> selfConstract(@FieldMap Map<String, String> params);

    /**
     * 上传视频是否是第一次浏览
     */
    @FormUrlEncoded
    @POST("Goods/checkVideoIsSee")
    Observable<BasicModel<VideoStateBean>> checkVideoIsSee(@FieldMap Map<String, String> params);

    /**
     * 视频收藏
     */
    @FormUrlEncoded
    @POST("Goods/collection_video")
    Observable<BasicModel> collection_video(@FieldMap Map<String, String> params);

    /**
     * 上传视频编号和课程编号（正在观看）
     */
    @FormUrlEncoded
    @POST("Goods/put_view_history")
    Observable<BasicModel> put_view_history(@FieldMap Map<String, String> params);

    /**
     * 移除看过的视频记录
     */
    @FormUrlEncoded
    @POST("Goods/upp_view_history")
    Observable<BasicModel> upp_view_history(@FieldMap Map<String, String> params);


    /**
     * 问题反馈
     */
    @FormUrlEncoded
    @POST("Intopic/addQuestionRecovery")
    Observable<BasicModel> addQuestionRecovery(@FieldMap Map<String, String> params);

    /**
     * 检查学员登录
     */
    @FormUrlEncoded
    @POST("Goods/chk_student_login")
    Observable<BasicModel> chk_student_login(@FieldMap Map<String, String> params);

    /**
     * 问题反馈详情
     */
    @FormUrlEncoded
    @POST("Intopic/questionRecoveryDetail")
    Observable<BasicModel<QuestionInfoBean>> questionRecoveryDetail(@FieldMap Map<String, String> params);

    /**
     * 首页错题专项数据
     */
    @FormUrlEncoded
    @POST("Goods/toQstLib")
    Observable<BasicModel<ToQstLibBean>> toQstLib(@FieldMap Map<String, String> params);


    /**
     * 获取用户随机化信息
     */
    @FormUrlEncoded
    @POST("User/toSetRandom")
    Observable<BasicModel<RandomBean>> toSetRandom(@FieldMap Map<String, String> params);

    /**
     * 获取专业选择、课程数据
     */
    @FormUrlEncoded
    @POST("Goods/getMajorGoods")
    Observable<BasicModel<MajorMoreBean>> getMajorGoods(@FieldMap Map<String, String> params);

    /**
     * 获得学员科目列表
     */
    @FormUrlEncoded
    @POST("MsProduct/getStudentSubjectList")
    Observable<BasicModel<List<StudentSubjectListBean>>> getStudentSubjectList(@FieldMap Map<String, String> params);

    /**
     * 获得课程详情
     */
    @FormUrlEncoded
    @POST("MsProduct/getProductInfo")
    Observable<BasicModel<ProductInfo>> getProductInfo(@FieldMap Map<String, String> params);

    /**
     * 获得课程教学计划
     */
    @FormUrlEncoded
    @POST("MsProduct/getProductTeachPlan")
    Observable<BasicModel<ProductTeachPlanBean>> getProductTeachPlan(@FieldMap Map<String, String> params);

    /**
     * 获得课程资料
     */
    @FormUrlEncoded
    @POST("MsProduct/getProductMaterial")
    Observable<BasicModel<ProductMaterialBean>> getProductMaterial(@FieldMap Map<String, String> params);

    /**
     * 获得课程课时
     */
    @FormUrlEncoded
    @POST("MsProduct/getProductLesson")
    Observable<BasicModel<ProductLessonBean>> getProductLesson(@FieldMap Map<String, String> params);

    /**
     * 获得课程习题
     */
    @FormUrlEncoded
    @POST("MsProduct/getProductExercise")
    Observable<BasicModel<ProductExerciseBean>> getProductExercise(@FieldMap Map<String, String> params);

    /**
     * 做题
     */
    @FormUrlEncoded
    @POST("MsProduct/doExercise")
    Observable<BasicModel> doExercise(@FieldMap Map<String, String> params);

    /**
     * 做试卷题
     */
    @FormUrlEncoded
    @POST("MsProduct/doPaper")
    Observable<BasicModel> doPaper(@FieldMap Map<String, String> params);


    /**
     * 开始考试
     */
    @FormUrlEncoded
    @POST("MsProduct/startExam")
    Observable<BasicModel<StartExamBean>> startExam(@FieldMap Map<String, String> params);



    /**
     * 结束考试
     */
    @FormUrlEncoded
    @POST("MsProduct/endExam")
    Observable<BasicModel> endExam(@FieldMap Map<String, String> params);

    /**
     * 获得考试结果
     */
    @FormUrlEncoded
    @POST("MsProduct/getExamResult")
    Observable<BasicModel<ExamResultBean>> getExamResult(@FieldMap Map<String, String> params);

    /**
     * 上传考试时间
     */
    @FormUrlEncoded
    @POST("MsProduct/syncExamTime")
    Observable<BasicModel> syncExamTime(@FieldMap Map<String, String> params);


    /**
     * 获得试卷题目
     */
    @FormUrlEncoded
    @POST("MsProduct/getPaperQuestions")
    Observable<BasicModel<PaperQuestionsBean>> getPaperQuestions(@FieldMap Map<String, String> params);


    /**
     * 开始练习
     */
    @FormUrlEncoded
    @POST("MsProduct/startExercise")
    Observable<BasicModel<StartExamBean>> startExercise(@FieldMap Map<String, String> params);


    /**
     * 获得知识点列表
     */
    @FormUrlEncoded
    @POST("MsProduct/getKnowledgeList")
    Observable<BasicModel<List<KnowledgeListBean>>> getKnowledgeList(@FieldMap Map<String, String> params);


    /**
     * 获得知识点题目
     */
    @FormUrlEncoded
    @POST("MsProduct/getKnowledgeQuestions")
    Observable<BasicModel<List<KnowledgeQuestionsBean>>> getKnowledgeQuestions(@FieldMap Map<String, String> params);


    /**
     * 获得考试课程试卷列表（已结束）
     */
    @FormUrlEncoded
    @POST("MsProduct/getListPapers")
    Observable<BasicModel<List<ListPapersBean>>> getListPapers(@FieldMap Map<String, String> params);


    /**
     * 获得练习结果
     */
    @FormUrlEncoded
    @POST("MsProduct/getExerciseResult")
    Observable<BasicModel<ExerciseResultBean>> getExerciseResult(@FieldMap Map<String, String> params);


    /**
     * 上传做题时间【练习】
     */
    @FormUrlEncoded
    @POST("MsProduct/syncExerciseTime")
    Observable<BasicModel> syncExerciseTime(@FieldMap Map<String, String> params);


    /**
     * 完成习题
     */
    @FormUrlEncoded
    @POST("MsProduct/endExercise")
    Observable<BasicModel> endExercise(@FieldMap Map<String, String> params);

    /**
     * 获得课程列表
     */
    @FormUrlEncoded
    @POST("MsProduct/getProductLists")
    Observable<BasicModel<List<ProductListsBean>>> getProductLists(@FieldMap Map<String, String> params);

    /**
     * 获得我的课程
     */
    @FormUrlEncoded
    @POST("MsProduct/getMyProductLists")
    Observable<BasicModel<List<ProductListsBean>>> getMyProductLists(@FieldMap Map<String, String> params);

    /**
     * 判断是否答题
     */
    @FormUrlEncoded
    @POST("Index/chooseDetInfo")
    Observable<BasicModel> chooseDetInfo(@FieldMap Map<String, String> params);

    /**
     * 获取version
     */
    @FormUrlEncoded
    @POST("Index/appVersion")
    Observable<BasicModel<VersionBean>> appVersion(@FieldMap Map<String, String> params);

    /**
     * 文章列表
     */
    @FormUrlEncoded
    @POST("Index/articleList")
    Observable<BasicModel<List<ArticleListBean>>> articleList(@FieldMap Map<String, String> params);

    /**
     * 文章详情页
     */
    @FormUrlEncoded
    @POST("Index/articleDet")
    Observable<BasicModel<ArticleDetailBean>> articleDet(@FieldMap Map<String, String> params);

    /**
     * APP的弹窗
     */
    @FormUrlEncoded
    @POST("Index/appPopList")
    Observable<BasicModel<PopBean>> appPopList(@FieldMap Map<String, String> params);

    /**
     * 协议列表
     */
    @POST("Index/agreementList")
    Observable<BasicModel<DaysBean>> agreementList();

    /**
     * 距离考试天数
     */
    @POST("Index/days_to_examination")
    Observable<BasicModel<DaysBean>> days_to_examination();

    /**
     * 啓动頁
     */
    @POST("Index/startPageDoo")
    Observable<BasicModel<StartPageDooBean>> startPageDoo();

    /**
     * 开播提醒
     */
    @FormUrlEncoded
    @POST("Goods/toAppointLive")
    Observable<BasicModel> toAppointLive(@FieldMap Map<String, String> params);

    /**
     * 测评详情页
     */
    @FormUrlEncoded
    @POST("Goods/getDirectByCourse")
    Observable<BasicModel<List<DirectTreeBean>>> getDirectByCourse(@FieldMap Map<String, String> params);

    /**
     * 直播详情页
     */
    @FormUrlEncoded
    @POST("Goods/getDirectByCourseLive")
    Observable<BasicModel<List<LiveTreeBean>>> getDirectByCourseLive(@FieldMap Map<String, String> params);

    /**
     * 课件下载
     */
    @FormUrlEncoded
    @POST("Goods/getCourseWareList")
    Observable<BasicModel<AnnexBean>> getCourseWareList(@FieldMap Map<String, String> params);

    /**
     * 直播列表
     */
    @FormUrlEncoded
    @POST("Goods/liveManageNew")
    Observable<BasicModel<List<LiveListNewBean>>> liveList(@FieldMap Map<String, String> params);

    /**
     * 在线咨询
     */
    @POST("Index/online_consultation")
    Observable<BasicModel<OnlineBean>> online_consultation();

    /**
     * 我要留言
     */
    @FormUrlEncoded
    @POST("Index/popupDo")
    Observable<BasicModel<WxAppletBean>> popupDo(@FieldMap Map<String, String> params);

    /**
     * 移除我要留言
     */
    @FormUrlEncoded
    @POST("Index/unpopDoo")
    Observable<BasicModel> unpopDoo(@FieldMap Map<String, String> params);

    /**
     * 修改手机号码验证旧手机号码
     */
    @FormUrlEncoded
    @POST("UserCenter/chk_old_mobile")
    Observable<BasicModel> chk_old_mobile(@FieldMap Map<String, String> params);

    /**
     * 修改手机号码
     */
    @FormUrlEncoded
    @POST("UserCenter/chk_new_mobile")
    Observable<BasicModel> chk_new_mobile(@FieldMap Map<String, String> params);

    /**
     * 修改用户昵称
     */
    @FormUrlEncoded
    @POST("UserCenter/set_uname")
    Observable<BasicModel> set_uname(@FieldMap Map<String, String> params);

    /**
     * 修改个性签名
     */
    @FormUrlEncoded
    @POST("UserCenter/set_personal_signature")
    Observable<BasicModel> set_personal_signature(@FieldMap Map<String, String> params);

    /**
     * 反馈意见
     */
    @FormUrlEncoded
    @POST("UserCenter/feedback")
    Observable<BasicModel> feedback(@FieldMap Map<String, String> params);

    /**
     * 获取wxProgram
     */
    @POST("Index/getAppletsId")
    Observable<BasicModel<WxProgramBean>> getAppletsId();
}
