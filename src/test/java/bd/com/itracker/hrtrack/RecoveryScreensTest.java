/*
 * Checks the recovery screens opened from the home menu against canned replies: the dashboard and
 * target figures, the assigned customers list, bill collection, check-in with and without assigned
 * customers, sales leads and notifications. One helper builds the customer JSON, and pickCustomer
 * drives an autocomplete field the way a user does, so each form test first loads the customers
 * and then selects one by typing part of its id or name. Error statuses are expected to show
 * ERROR_TOAST, and a refused token either logs out or shows the server's message.
 */
package bd.com.itracker.hrtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bd.com.itracker.hrtrack.Helper.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

public class RecoveryScreensTest extends AppTestBase {
    /**
     * Two customers; through the helper below, the first has overdue 1000 and the second 2000.
     */
    private static final String CUSTOMERS = "{\"success\":true,\"customers\":["
            + customer(1, "AUTO-0001", "Abdul Alim") + "," + customer(2, "AUTO-0002", "Shirin Akter") + "]}";
    /**
     * A successful reply with an empty list, which the screens treat as no customers assigned.
     */
    private static final String NO_CUSTOMERS = "{\"success\":true,\"customers\":[]}";

    /**
     * Builds one customer's JSON. The mobile number ends in the id and overdue is the id times
     * 1000, so customer 2 gets "01811000002" and overdue 2000. Rental 15000, outstanding 450000
     * and total collection 45000.5 are the same for every customer.
     */
    private static String customer(int id, String customerId, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"mobile_number\":\"0181100000" + id
                + "\",\"customer_id\":\"" + customerId + "\",\"rental_amount\":15000,\"overdue\":" + id * 1000
                + ",\"outstanding\":450000,\"total_collection\":45000.5}";
    }

    private View screen(HomeActivity home) {
        return HomeActivityTest.shown(home).getView();
    }

    private String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into the customer field and picks the one suggestion left, as a user does. */
    private void pickCustomer(View screen, int fieldId, String typed) throws InterruptedException {
        AutoCompleteTextView field = screen.findViewById(fieldId);
        // The field has no adapter until the customers have loaded.
        waitUntil(() -> field.getAdapter() != null);
        shadowOf((Activity) field.getContext()).setCurrentFocus(field); // the user taps the field
        field.setText(typed);
        // Filtering runs off the main thread, and the field is ready to pick from once exactly one
        // match is left.
        waitUntil(() -> field.getAdapter().getCount() == 1);
        field.showDropDown();
        // The suggestion list lives in the field's private popup, which is reached by reflection
        // on the field named mPopup.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        // Clicking the first row selects that customer, and the adapter's convertResultToString
        // then puts its customer id in the field.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
    }

    @Test
    public void dashboardAndMonthlyTargetShowTheTargetFigures() throws Exception {
        logIn("IFAD AUTOS LTD");
        answers.put("/target", "{\"success\":true,\"message\":\"Target found.\",\"target\":200000,\"fulfilled\":50000}");
        View dashboard = screen(openHome(R.id.menu_dashboard));
        // The percent field stays empty until the reply is shown, so a non-empty value means the
        // reply has arrived.
        waitUntil(() -> text(dashboard, R.id.fulfill_percent).length() > 0);
        assertEquals(TOKEN, nextRequest("target").get("token"));
        assertEquals("Your Target Is: 200000.00", text(dashboard, R.id.target_text));
        assertEquals("Your Fulfilled Amount is: 50000.00", text(dashboard, R.id.fulfilled_text));
        // 50000 of 200000 gives 25.00%, and every figure shows two decimals.
        assertEquals("You Fulfilled : 25.00%", text(dashboard, R.id.fulfill_percent));

        answers.put("/target", "{\"success\":true,\"message\":\"Target found.\",\"target\":0,\"fulfilled\":0}");
        View target = screen(openHome(R.id.menu_target));
        waitUntil(() -> text(target, R.id.fulfill_percent).length() > 0);
        // A zero target with zero fulfilled still shows 0.00% instead of failing.
        assertEquals("Your Target Is: 0.00", text(target, R.id.target_text));
        assertEquals("You Fulfilled : 0.00%", text(target, R.id.fulfill_percent));

        // Settling and resetting first means that the count of two below counts only the toasts
        // from this open.
        settle();
        ShadowToast.reset();
        codes.put("/target", 500);
        openHome(R.id.menu_target); // the dashboard comes first: both screens get the error status
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(ERROR_TOAST, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCustomersListsTheCustomersOrSaysNoneAreAssigned() throws Exception {
        logIn("IFAD AUTOS LTD");
        answers.put("/customers", CUSTOMERS);
        HomeActivity home = openHome(R.id.menu_customers);
        ListView list = screen(home).findViewById(R.id.autos_ro_customers_listview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row text is "customer id - name", as RoCustomerAdapter builds it; index 1 is the second
        // customer.
        assertEquals("AUTO-0002 - Shirin Akter", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // the same screen's view made anew loads the customers again, once each
        Fragment shown = HomeActivityTest.shown(home);
        // Detaching and then attaching the same fragment destroys and rebuilds its view without
        // creating a new fragment.
        home.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        ListView again = shown.getView().findViewById(R.id.autos_ro_customers_listview);
        waitUntil(() -> again.getAdapter() != null);
        // The count is two, not four, so the reload replaces the list instead of adding to it.
        assertEquals(2, again.getAdapter().getCount());

        answers.put("/customers", NO_CUSTOMERS);
        View none = screen(openHome(R.id.menu_customers));
        waitUntil(() -> none.findViewById(R.id.no_customer_assigned_layout).getVisibility() == View.VISIBLE);
        // With no customers the list is hidden entirely, and the none-assigned layout takes its
        // place.
        assertEquals(View.GONE, none.findViewById(R.id.autos_ro_customers_listview).getVisibility());

        codes.put("/customers", 500);
        openHome(R.id.menu_customers);
        waitUntil(() -> ERROR_TOAST.equals(ShadowToast.getTextOfLatestToast()));

        // With the server down the request cannot connect; the progress bar is hidden and the
        // exception's text is toasted.
        server.shutdown();
        View unreachable = screen(openHome(R.id.menu_customers));
        waitUntil(() -> unreachable.findViewById(R.id.ro_collection_progressbar).getVisibility() == View.GONE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.net.ConnectException"));
    }

    @Test
    public void billCollectionSendsThePickedCustomersIdAndClearsTheForm() throws Exception {
        logIn("IFAD AUTOS LTD");
        answers.put("/customers", CUSTOMERS);
        answers.put("/bill-collection", "{\"success\":true,\"message\":\"Bill collection saved.\"}");
        View collection = screen(openHome(R.id.menu_collection));
        pickCustomer(collection, R.id.ro_customer_autocomplete_textinput, "shirin");
        // Typing "shirin" matches the second customer by name, and after the pick the field holds
        // that customer's id.
        assertEquals("AUTO-0002", text(collection, R.id.ro_customer_autocomplete_textinput));
        assertEquals("15000.00", text(collection, R.id.rental_amount_textview));
        assertEquals("2000.00", text(collection, R.id.overdue_textview));
        assertEquals("450000.00", text(collection, R.id.outstanding_textview));
        // 45000.5 is shown as "45000.50" because every amount is formatted with two decimals.
        assertEquals("45000.50", text(collection, R.id.total_collection_textview));

        ((EditText) collection.findViewById(R.id.collection_amount)).setText("5000");
        collection.findViewById(R.id.collection_submit_button).performClick();
        // An emptied amount field marks a successful submit.
        waitUntil(() -> text(collection, R.id.collection_amount).isEmpty());
        Map<String, String> form = nextRequest("bill-collection");
        assertEquals(TOKEN, form.get("token"));
        assertEquals("AUTO-0002", form.get("customer_id"));
        assertEquals("5000", form.get("amount"));
        // Cash is sent although no payment method was chosen, and lat and lon go out as 0.0 in
        // this test.
        assertEquals("Cash", form.get("payment_method"));
        assertEquals("0.0", form.get("lat"));
        assertEquals("0.0", form.get("lon"));
        // Success also clears the picked customer.
        assertEquals("", text(collection, R.id.ro_customer_autocomplete_textinput));

        codes.put("/bill-collection", 500);
        ((EditText) collection.findViewById(R.id.collection_amount)).setText("5000");
        collection.findViewById(R.id.collection_submit_button).performClick();
        waitUntil(() -> ERROR_TOAST.equals(ShadowToast.getTextOfLatestToast()));
        // On a 500 reply the form is not cleared, and the typed amount stays.
        assertEquals("5000", text(collection, R.id.collection_amount));
    }

    @Test
    public void billCollectionWithARefusedTokenShowsTheErrorAndLogsOut() throws Exception {
        logIn("IFAD AUTOS LTD");
        answers.put("/customers", "{\"success\":false,\"message\":\"Invalid Authentication token provided\"}");
        View collection = screen(openHome(R.id.menu_collection));
        // The error layout shows the server's message, and the refusal also logs the user out.
        waitUntil(() -> collection.findViewById(R.id.error_message_layout).getVisibility() == View.VISIBLE);
        assertTrue(text(collection, R.id.error_alert_text).startsWith("Invalid Authentication token provided"));
        assertFalse(new PrefManager(app).isLoggedIn());
    }

    @Test
    public void checkinWithCustomersSendsTheOtherReasonAndTheNextVisitDate() throws Exception {
        logIn("IFAD AUTOS LTD");
        answers.put("/customers", CUSTOMERS);
        answers.put("/checkin", "{\"success\":true,\"message\":\"Checkin saved.\"}");
        View checkin = screen(openHome(R.id.menu_checkin));
        waitUntil(() -> checkin.findViewById(R.id.customers_assigned_layout).getVisibility() == View.VISIBLE);
        checkin.findViewById(R.id.autos_recovery_checkin_submit_button).performClick();
        // Submitting before a customer is picked is stopped with a toast.
        assertEquals("Please select a customer.", ShadowToast.getTextOfLatestToast());
        pickCustomer(checkin, R.id.ro_checkin_customer_autocomplete_textinput, "AUTO-0001");
        assertEquals("1000.00", text(checkin, R.id.overdue_textview));

        View details = checkin.findViewById(R.id.np_reason_details_container);
        assertEquals(View.GONE, details.getVisibility());
        // Checking the last reason reveals the details field, which is hidden before that.
        RadioGroup reasons = checkin.findViewById(R.id.no_payment_reason_radio);
        ((RadioButton) reasons.getChildAt(reasons.getChildCount() - 1)).setChecked(true);
        assertEquals(View.VISIBLE, details.getVisibility());
        ((EditText) checkin.findViewById(R.id.np_reason_other_details)).setText("Vehicle in the workshop");

        checkin.findViewById(R.id.next_visit_date).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 0 appears as 01 in the yyyy-MM-dd text.
        datePicker.updateDate(2027, 0, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked date reaches the field through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-01-15", text(checkin, R.id.next_visit_date));

        checkin.findViewById(R.id.autos_recovery_checkin_submit_button).performClick();
        Map<String, String> form = nextRequest("checkin");
        // The type sent for this login's company. The client name and contact number come from the
        // picked customer's record, and summary carries the typed other-reason details.
        assertEquals("AutosRecoveryCheckIn", form.get("type"));
        assertEquals("Abdul Alim", form.get("client_name"));
        assertEquals("01811000001", form.get("contact_number"));
        assertEquals("Vehicle in the workshop", form.get("summary"));
        assertEquals("2027-01-15", form.get("follow_up_date"));
        // Success clears the date and the picked customer, so a second submit asks for a customer
        // again.
        waitUntil(() -> text(checkin, R.id.next_visit_date).isEmpty());
        checkin.findViewById(R.id.autos_recovery_checkin_submit_button).performClick();
        assertEquals("Please select a customer.", ShadowToast.getTextOfLatestToast());

        codes.put("/checkin", 500);
        pickCustomer(checkin, R.id.ro_checkin_customer_autocomplete_textinput, "AUTO-0002");
        checkin.findViewById(R.id.autos_recovery_checkin_submit_button).performClick();
        waitUntil(() -> ERROR_TOAST.equals(ShadowToast.getTextOfLatestToast()));
        // A failed check-in leaves the form in view.
        assertEquals(View.VISIBLE, checkin.findViewById(R.id.ro_checkin_scrollview).getVisibility());
    }

    @Test
    public void checkinWithoutCustomersSendsTheTypedClientAndTheCompanysType() throws Exception {
        answers.put("/customers", NO_CUSTOMERS);
        answers.put("/checkin", "{\"success\":true,\"message\":\"Checkin saved.\"}");
        // Each pair holds a login company and the check-in type its form must send; the second
        // company gets the general type.
        for (String[] company : new String[][]{{"IFAD MOTORS LTD", "MotorsRecoveryCheckIn"}, {"IFAD ENTERPRISES LTD", "Recovery CheckIn"}}) {
            logIn(company[0]);
            View checkin = screen(openHome(R.id.menu_checkin));
            // With no customers assigned, the form asks for the client's details as free text.
            waitUntil(() -> checkin.findViewById(R.id.no_customer_assigned_layout).getVisibility() == View.VISIBLE);
            ((EditText) checkin.findViewById(R.id.autos_recovery_checkin_client_name)).setText("Hasan Ali");
            ((EditText) checkin.findViewById(R.id.autos_recovery_checkin_client_phone)).setText("01911000009");
            ((EditText) checkin.findViewById(R.id.autos_recovery_checkin_client_address)).setText("Mirpur, Dhaka");
            ((EditText) checkin.findViewById(R.id.autos_recovery_checkin_summary)).setText("Wants a quotation");
            checkin.findViewById(R.id.autos_recovery_checkin_submit_button).performClick();
            Map<String, String> form = nextRequest("checkin");
            assertEquals(company[1], form.get("type"));
            assertEquals(Arrays.asList("Hasan Ali", "01911000009", "Mirpur, Dhaka", "Wants a quotation"), Arrays.asList(
                    form.get("client_name"), form.get("contact_number"), form.get("present_address"), form.get("summary")));
            // Lets this submit finish before the next company logs in.
            settle();
        }
    }

    @Test
    public void salesLeadsAndNotificationsAreListed() throws Exception {
        logIn("IFAD ENTERPRISES LTD");
        // The second lead carries only an id and a name, and it is still listed.
        answers.put("/iel/sales-leads", "{\"success\":true,\"sales_leads\":[{\"id\":1,\"name\":\"Green Valley Agro\","
                + "\"status\":\"New\",\"contact_number\":\"01911000001\"},{\"id\":2,\"name\":\"Padma Feeds\"}]}");
        ListView leads = screen(openHome(R.id.menu_sales_leads)).findViewById(R.id.sales_lead_list);
        waitUntil(() -> leads.getAdapter() != null);
        assertEquals(TOKEN, nextRequest("iel/sales-leads").get("token"));
        // Each row shows only the lead's name, as LeadsListAdapter draws it.
        assertEquals(2, leads.getAdapter().getCount());
        assertEquals("Green Valley Agro", ((TextView) leads.getAdapter().getView(0, null, leads)).getText().toString());
        assertEquals("Padma Feeds", ((TextView) leads.getAdapter().getView(1, null, leads)).getText().toString());

        answers.put("/iel/sales-leads", "{\"success\":false,\"message\":\"Invalid Authentication token provided\"}");
        openHome(R.id.menu_sales_leads);
        // On this screen a refused token shows the server's message as a toast.
        waitUntil(() -> "Invalid Authentication token provided".equals(ShadowToast.getTextOfLatestToast()));
        codes.put("/iel/sales-leads", 500);
        openHome(R.id.menu_sales_leads);
        waitUntil(() -> ERROR_TOAST.equals(ShadowToast.getTextOfLatestToast()));

        ListView notices = screen(openHome(R.id.menu_notifications)).findViewById(R.id.notificationListView);
        // The notifications list is filled at once, so its five entries can be counted without
        // waiting.
        assertEquals(5, notices.getAdapter().getCount());
        assertEquals("Visit Mr. Alder 27 Feb, 2021", notices.getAdapter().getItem(0));
        // Runs whatever is left on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
