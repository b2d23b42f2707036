/*
 * Declares the server endpoints as Retrofit calls; each method returns an unexecuted Call that
 * callers run with enqueue or execute. Reads are GET requests that carry the auth token in the
 * query string. Submissions are form-encoded POSTs, and their @Field names are the exact keys the
 * server receives. The paths are relative, so they resolve against the base URL of the Retrofit
 * instance that creates this interface.
 */
package bd.com.itracker.hrtrack.Helper;

import bd.com.itracker.hrtrack.Models.AllVehicleModelsResponse;
import bd.com.itracker.hrtrack.Models.GenericResponse;
import bd.com.itracker.hrtrack.Models.IelCustomersResponse;
import bd.com.itracker.hrtrack.Models.LoginResponse;
import bd.com.itracker.hrtrack.Models.RoAllCustomerResponse;
import bd.com.itracker.hrtrack.Models.SalesLeadResponse;
import bd.com.itracker.hrtrack.Models.TargetResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The only endpoint here without a token parameter; it authenticates with the employee id and
     * password instead.
     */
    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(
            @Field("employee_id") String employeeId,
            @Field("password") String password
    );

    @GET("iel/customers")
    Call<IelCustomersResponse> ielCustomers(
            @Query("token") String token
    );

    @GET("vehicle-models")
    Call<AllVehicleModelsResponse> getVehicleModels(
            @Query("token") String token
    );

    @GET("iel/sales-leads")
    Call<SalesLeadResponse> ielSalesLeads(
            @Query("token") String token
    );

    @GET("target")
    Call<TargetResponse> target(
            @Query("token") String token
    );

    @FormUrlEncoded
    @POST("leave-application")
    Call<GenericResponse> applyLeave(
            @Field("token") String token,
            @Field("from") String from,
            @Field("to") String to,
            @Field("reason") String reason,
            @Field("leave_address") String leave_address
    );

    /**
     * Coordinates are doubles here, while updateLocation, checkin and billcollection take them as
     * strings; either way the request carries them as decimal text.
     */
    @FormUrlEncoded
    @POST("save-user-data")
    Call<GenericResponse> saveUserData(
            @Field("token") String token,
            @Field("lat") double lat,
            @Field("lon") double lon,
            @Field("created_at") String created_at,
            @Field("updated_at") String updated_at,
            @Field("data_type") String data_type,
            @Field("json_data") String json_data
    );

    /**
     * Unlike the other calls that carry a location, this one is a GET, so the token and
     * coordinates travel in the URL query; LocationUpdater passes strings built with
     * Double.toString.
     */
    @GET("location")
    Call<GenericResponse> updateLocation(
            @Query("token") String token,
            @Query("lat") String lat,
            @Query("lon") String lon
    );

    @GET("customers")
    Call<RoAllCustomerResponse> getRoCustomers(
            @Query("token") String token
    );

    /**
     * The int parameters are primitives, so every call must supply a value for each of them, and
     * none can be left out of the form.
     */
    @FormUrlEncoded
    @POST("iel/customer-visit")
    Call<GenericResponse> ielServiceCheckin(
            @Field("token") String token,
            @Field("lat") double lat,
            @Field("lon") double lon,
            @Field("type") String type,
            @Field("installed_device_id") int installed_device_id,
            @Field("daily_runtime") int daily_runtime,
            @Field("weekly_run_days") int weekly_run_days,
            @Field("fab_id") String fab_id,
            @Field("current_runtime") int current_runtime
    );

    @FormUrlEncoded
    @POST("iel/sales-checkin")
    Call<GenericResponse> ielSalesCheckin(
            @Field("token") String token,
            @Field("lat") double lat,
            @Field("lon") double lon,
            @Field("sales_lead_id") int sales_lead_id,
            @Field("status") String status,
            @Field("interested") String interested,
            @Field("follow_up_date") String follow_up_date,
            @Field("summary") String summary
    );

    /**
     * model_id is a boxed Integer; Retrofit leaves out a form field whose value is null, so
     * passing null sends the request without any model_id key.
     */
    @FormUrlEncoded
    @POST("checkin")
    Call<GenericResponse> checkin(
            @Field("token") String token,
            @Field("lat") String lat,
            @Field("lon") String lon,
            @Field("type") String type,
            @Field("client_name") String client_name,
            @Field("contact_number") String contact_number,
            @Field("summary") String summary,
            @Field("follow_up_date") String follow_up_date,
            @Field("follow_up_reason") String follow_up_reason,
            @Field("created_at") String createdAt,
            @Field("present_address") String present_address,
            @Field("model_id") Integer model_id,
            @Field("remarks") String remarks);

    /**
     * amount and customer_id are strings, so the caller decides their number formatting, and the
     * server receives them exactly as given.
     */
    @FormUrlEncoded
    @POST("bill-collection")
    Call<GenericResponse> billcollection(
            @Field("token") String token,
            @Field("lat") String lat,
            @Field("lon") String lon,
            @Field("customer_id") String customer_id,
            @Field("amount") String amount,
            @Field("payment_method") String payment_method
            );
}
