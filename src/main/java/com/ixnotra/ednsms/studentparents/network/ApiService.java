/*
 * Declares the HTTP endpoints the student and parent side of the app calls, and Retrofit builds a
 * client from it at runtime. Each method describes one request: its verb, a path relative to the
 * base URL, and how arguments map to form fields, path segments, headers or multipart parts. The
 * return type decides when the request runs: Single and Observable send it on subscription, while
 * Call sends it only on execute or enqueue. The interface holds no state, so each call stands
 * alone.
 */
package com.ixnotra.ednsms.studentparents.network;

import com.ixnotra.ednsms.model.AttendanceLogDetailResponse;
import com.ixnotra.ednsms.model.CommonModal;
import com.ixnotra.ednsms.model.DailyRoutineResponse;
import com.ixnotra.ednsms.model.NoticeResponse;
import com.ixnotra.ednsms.model.NotificationMain;
import com.ixnotra.ednsms.model.VerifyKhaltiResponse;
import com.ixnotra.ednsms.network.CommonResponse;
import com.ixnotra.ednsms.studentparents.model.AcademicFee;
import com.ixnotra.ednsms.studentparents.model.AcademicFeeSingleInfo;
import com.ixnotra.ednsms.studentparents.model.AttendanceLogResponse;
import com.ixnotra.ednsms.studentparents.model.AttendanceResponse;
import com.ixnotra.ednsms.studentparents.model.Complain;
import com.ixnotra.ednsms.studentparents.model.DueResponse;
import com.ixnotra.ednsms.studentparents.model.ExamResponse;
import com.ixnotra.ednsms.studentparents.model.HomeworkResponse;
import com.ixnotra.ednsms.studentparents.model.HostelFee;
import com.ixnotra.ednsms.studentparents.model.Leave;
import com.ixnotra.ednsms.studentparents.model.LibraryFee;
import com.ixnotra.ednsms.studentparents.model.LibraryResponse;
import com.ixnotra.ednsms.studentparents.model.LoginResponse;
import com.ixnotra.ednsms.studentparents.model.NewAcademicFeeResponse;
import com.ixnotra.ednsms.studentparents.model.NewAccoutBatchMain;
import com.ixnotra.ednsms.studentparents.model.NewAccoutDataMain;
import com.ixnotra.ednsms.studentparents.model.NewHomeworkMain;
import com.ixnotra.ednsms.studentparents.model.OnlineResources;
import com.ixnotra.ednsms.studentparents.model.RequestedBookResponse;
import com.ixnotra.ednsms.studentparents.model.SearchBookResponse;
import com.ixnotra.ednsms.studentparents.model.SubmitHomework;
import com.ixnotra.ednsms.studentparents.model.SubmittedHomeworkDetails;
import com.ixnotra.ednsms.studentparents.model.UpcomingExamResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The credentials travel in the form-encoded body rather than the URL, and the Single emits
     * the parsed LoginResponse once or signals an error.
     */
    @FormUrlEncoded
    @POST("student/login")
    Single<LoginResponse> login(@Field("username") String username,
                                @Field("password") String password);

    /**
     * Returns a Call, so nothing is sent until the caller runs execute or enqueue, and the student
     * id goes as a plain string field.
     */
    @FormUrlEncoded
    @POST("firebaseregistrationtoken/student/saveorupdate")
    Call<CommonResponse> registerFcmRegKey(@Field("token") String token,
                                           @Field("student_id") String studentId);
    /**
     * Unlike the call above, this registration is keyed by a numeric user id plus a user type
     * string and also sends an OS type field.
     */
    @FormUrlEncoded
    @POST("firebaseregistrationtoken/saveorupdate")
    Call<CommonResponse> registerFcmRegKeyNew(@Field("user_id") int studentId,
                                              @Field("user_type") String type,
                                              @Field("token") String token,
                                              @Field("os_type") String osType);

    @FormUrlEncoded
    @POST("student/notifications")
    Observable<List<NotificationMain>> fetchNotification(@Field("student_id") String studentId);

    /**
     * The response is left untyped as Object, so callers get whatever structure the converter
     * builds and must inspect it themselves.
     */
    @FormUrlEncoded
    @POST("checkavailability")
    Observable<Object> eSewaCheckAvailability(@Field("product_id") String productId,
                                              @Field("reference_id") String referenceId);

    /**
     * All four fields are strings, so the caller must format the total amount as text before the
     * call.
     */
    @FormUrlEncoded
    @POST("validate")
    Observable<Object> validate(@Field("product_id") String productId,
                                @Field("reference_id") String referenceId,
                                @Field("merchant_name") String merchantName,
                                @Field("total_amount") String totalAmount);

    /**
     * The merchant credentials are carried as request headers, and the product id and amount fill
     * path segments, which Retrofit URL-encodes by default.
     */
    @GET("transaction/{productId}/{amount}")
    Observable<Object> verifyFromEsewa(@Header("Content-Type") String contentType,
                                       @Header("merchantId") String merchantId,
                                       @Header("merchantSecret") String merchantSecret,
                                       @Path("productId") String productId,
                                       @Path("amount") String amount);


    /**
     * The Authorization header is sent exactly as passed, so any scheme prefix must already be
     * part of key.
     */
    @FormUrlEncoded
    @POST("payment/verify/")
    Observable<VerifyKhaltiResponse> verifyKhalti(@Header("Authorization") String key,
                                                  @Field("token") String token,
                                                  @Field("amount") String amount);

    /**
     * These field names are camelCase, unlike the snake_case fields on most other endpoints, and
     * they must match exactly what the server reads.
     */
    @FormUrlEncoded
    @POST("student/accounts/summary/fetch")
    Observable<NewAccoutDataMain> getNewAccountData(@Field("studentId") String studentId,
                                                                @Field("batchId") String batchId);
@FormUrlEncoded
    @POST("student/batch/findall")
    Observable<NewAccoutBatchMain> getBatch(@Field("studentId") String studentId);



    /**
     * The id fills a path segment, so a null id makes Retrofit throw before any request is sent.
     */
    @GET("student/fetchAllCaseComplainByStudentId/{id}")
    Observable<List<Complain>> getComplain(@Path("id") String id);

    @GET("student/fetchAllActiveJobTitles")
    Observable<List<CommonModal>> getComplainReceiver();


    /**
     * Searches by keyword within one team, and an empty keyword is still sent as a field.
     */
    @FormUrlEncoded
    @POST("library/book/search")
    Observable<SearchBookResponse> getSearchbook(@Field("team_id") String team_id,@Field("keyword") String keyword);


    /**
     * bookIds is a single string, so several ids must be joined by the caller. isStudent is sent
     * as the text true or false, and userId as a decimal number.
     */
    @FormUrlEncoded
    @POST("library/book/request")
    Observable<CommonResponse> giveRequest(@Field("userId") long user_id,
                                           @Field("remarks") String remarks,
                                           @Field("bookIds") String bookIds,@Field("isStudent") Boolean isStudent);

    /**
     * Paged by page and limit, with the same isStudent flag selecting which kind of user's
     * requests are listed.
     */
    @FormUrlEncoded
    @POST("library/book/fetchrequested")
    Observable<RequestedBookResponse> getRequestedList(@Field("userId") long id,@Field("page") int page,@Field("limit") int limit,@Field("isStudent") Boolean isStudent);


    @GET("student/fetchAllBorrowedBooks/{id}")
    Observable<List<LibraryResponse>> getBooks(@Path("id") String id);

    @GET("student/fetchAllLeaveApplications/{id}")
    Observable<List<Leave>> getLeave(@Path("id") String id);

    /**
     * The student id and the month both fill path segments, so each must be non-null.
     */
    @GET("student/getAttendanceByStudentIdCurrentYearAndSelectedMonth/{id}/{month}")
    Observable<List<AttendanceResponse>> getAttendance(@Path("id") String id,
                                                       @Path("month") String month);

    @GET("student/getAcademicFeeStatements/{id}")
    Observable<List<AcademicFee>> getAcademicFeeStatements(@Path("id") String id);

    @GET("student/getHostelFeeStatements/{id}")
    Observable<List<HostelFee>> getHostelFeeStatements(@Path("id") String id);

    @GET("student/getLibraryChargeStatements/{id}")
    Observable<List<LibraryFee>> getLibraryChargeStatements(@Path("id") String id);

    @GET("student/getExams/{id}")
    Observable<List<ExamResponse>> getExams(@Path("id") String id);

    @GET("student/getUpcomingExamRoutine/{id}")
    Observable<UpcomingExamResponse> getUpcomingExam(@Path("id") String id);

    @GET("student/getAvailableOnlineResources")
    Observable<List<OnlineResources>> getOnlineResources();

    /**
     * The student and staff variants share the request shape and response type and differ only in
     * the path, so a log detail for either role is read the same way.
     */
    @FormUrlEncoded
    @POST("student/device/attendancelog/info")
    Observable<AttendanceLogDetailResponse> getAttendanceLogofStudentFull(@Field("user_id") int user_id,
                                                                          @Field("date") String date,
                                                                          @Field("din") int din);

    @FormUrlEncoded
    @POST("staff/device/attendancelog/info")
    Observable<AttendanceLogDetailResponse> getAttendanceLogofTeacherFull(@Field("user_id") int user_id,
                                                                          @Field("date") String date,
                                                                          @Field("din") int din);

    /**
     * The year and month are strings, and teamId is camelCase while student_id is snake_case, so
     * both styles must be kept as written.
     */
    @FormUrlEncoded
    @POST("student/device/attendancelog/filterByStudentIdYearAndMonth/new")
    Observable<AttendanceLogResponse> getAttendanceLofFirstStudent(@Field("student_id") String studentId,@Field("year") String year,@Field("month") String month,@Field("teamId") String team_id);

    @FormUrlEncoded
    @POST("staff/device/attendancelog/filterByStaffIdYearAndMonth/new")
    Observable<AttendanceLogResponse> getAttendanceLofFirst(@Field("staff_id") String staffId,@Field("year") String year,@Field("month") String month,@Field("teamId") String team_id);


   /**
    * Lists payment entries for a student in a team, and getnewfeedetailstatement fetches one
    * entry's detail by its id.
    */
   @FormUrlEncoded
    @POST("student/accounts/payments/findall")
    Observable<NewAcademicFeeResponse> getnewfeestatement(@Field("studentId") String id,@Field("teamId") String team_id);

    @FormUrlEncoded
    @POST("student/accounts/payments/info/new")
    Observable<AcademicFeeSingleInfo> getnewfeedetailstatement(@Field("id") String id);

    @FormUrlEncoded
    @POST("student/billing/academic/getpayableinfo")
    Observable<DueResponse> getDues(@Field("sid") String sid, @Field("year") String year);

    /**
     * All eleven fields share the String type, so swapping two arguments still compiles and sends
     * wrong values. The parameter named programId is sent as sid, totalAmount as received_amount,
     * and totalFee as total_amount.
     */
    @FormUrlEncoded
    @POST("student/academicpayment/save")
    Observable<CommonResponse> saveAcademicPayment(@Field("sid") String programId,
                                                   @Field("year") String year,
                                                   @Field("monthly_installments") String monthlyInstallment,
                                                   @Field("otp") String otp,
                                                   @Field("received_amount") String totalAmount,
                                                   @Field("tax") String tax,
                                                   @Field("fee_title") String feeTitle,
                                                   @Field("payment_gateway") String paymentGateway,
                                                   @Field("transaction_id") String transactionId,
                                                   @Field("due_amount") String newDueAmount,
                                                   @Field("total_amount") String totalFee);

    @FormUrlEncoded
    @POST("student/submitCaseComplain")
    Observable<CommonResponse> saveComplain(@Field("complained_by") String complainedBy,
                                            @Field("subject") String subject,
                                            @Field("description") String description,
                                            @Field("complain_forwarded_to") String complainForwardedTo);

    /**
     * no_of_leave_days is a string, so the caller turns the day count into text.
     */
    @FormUrlEncoded
    @POST("student/saveStudentLeaveApplication")
    Observable<CommonResponse> saveLeave(@Field("student_id") String studentId,
                                         @Field("team_id") String teamId,
                                         @Field("description") String description,
                                         @Field("leave_type") String leaveType,
                                         @Field("no_of_leave_days") String noOfLeaveDays);

    /**
     * start and limit page through the notices and are passed as strings.
     */
    @FormUrlEncoded
    @POST("student/notice/findbyteamid")
    Observable<NoticeResponse> getNotices(@Field("team_id") String teamId,
                                          @Field("start") String start,
                                          @Field("limit") String limit);

    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);


    @FormUrlEncoded
    @POST("staff/dailyroutine/findbyteamid")
    Observable<DailyRoutineResponse> fetchDailyRoutine(@Field("team_id") String team_id);


    /**
     * Offset-style paging, with start and limit both sent as strings.
     */
    @FormUrlEncoded
    @POST("student/homework/findall")
    Observable<HomeworkResponse> fetchHomeWork(@Field("student_id") String student_id,@Field("classroom_id") String classroom_id,@Field("start") String start, @Field("limit") String limit);

    /**
     * This version pages with pageNumber instead of start, and the parameter named classroom_id is
     * sent as teamId.
     */
    @FormUrlEncoded
    @POST("homework/findallbystudentid")
    Observable<NewHomeworkMain> fetchHomeWorkNew(@Field("studentId") String studentId, @Field("teamId") String classroom_id, @Field("pageNumber") String start, @Field("limit") String limit);

    /**
     * The four RequestBody parts are named text fields. imageParts has no name in its annotation,
     * so it must carry its own form-data name and filename, for example when built with
     * MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST("homework/student/submithomework")
    Observable<SubmitHomework> submitHomework(@Part("studentId")  RequestBody studentId,
                                         @Part("homeworkId")  RequestBody homeworkId,
                                         @Part("text") RequestBody text,
                                         @Part("remarks") RequestBody remarks,
                                         @Part  MultipartBody.Part imageParts);

    /**
     * Same request as submitHomework, but it returns a Call for callers that execute or enqueue it
     * directly instead of subscribing.
     */
    @Multipart
    @POST("homework/student/submithomework")
    Call<SubmitHomework> submittHomework(@Part("studentId")  RequestBody studentId,
                                        @Part("homeworkId")  RequestBody homeworkId,
                                        @Part("text") RequestBody text,
                                        @Part("remarks") RequestBody remarks,
                                        @Part MultipartBody.Part imageParts);



    @FormUrlEncoded
    @POST("homework/findSubmittedHomeworkByHomeworkId")
    Observable<SubmittedHomeworkDetails> submittedHomeworkDetails(@Field("homeworkId") String homeworkId);

}
