/*
 * Backend stand-in: subscription, payment and coupon endpoints (SubscriptionApiService,
 * PaymentApiService, CouponsApiService). Prices come from the package catalogue below and coupons
 * from the coupon list; a transaction stays pending until the payment provider confirms it, and no
 * provider can confirm one here, so nothing on this server marks a subscription paid. Amounts the
 * app formats with the currency are in paise; a user whose paid subscription has ended owes each
 * month started since (the backlog), added to the next payment.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public final class PaymentRoutes {
    /** Monthly price in rupees; packages discount it for longer tenures. */
    static final int MONTHLY_PRICE = 999;
    static final int[][] PACKAGES = {{1, 0}, {3, 5}, {12, 15}}; // tenure in months, discount %
    /** Coupons on offer: name, percent off. None covers the whole amount. */
    static final Object[][] COUPONS = {{"WELCOME10", 10}, {"SAFE20", 20}};

    private PaymentRoutes() {
    }

    static JsonObject styled(String text, String color, String weight) {
        JsonObject style = new JsonObject();
        style.addProperty("color", color);
        style.addProperty("font_weight", weight);
        JsonObject t = new JsonObject();
        t.addProperty("text", text);
        t.add("style", style);
        return t;
    }

    static JsonObject lineItem(String title, String value, String weight) {
        JsonObject item = new JsonObject();
        item.add("title", styled(title, "#191919", weight));
        item.add("value", styled(value, "#191919", weight));
        return item;
    }

    static final long MONTH_MS = 30L * 24 * 3600 * 1000;

    /**
     * Months owed by a user whose paid subscription has ended: each started month since its end, at
     * the monthly price (amounts in paise). Null when nothing is owed.
     */
    static JsonObject backlog(JsonObject user) {
        JsonObject sub = user.has("subscription") && user.get("subscription").isJsonObject() ? user.getAsJsonObject("subscription") : null;
        if (sub == null || !sub.has("end_time") || sub.get("end_time").getAsLong() >= System.currentTimeMillis()) return null;
        long end = sub.get("end_time").getAsLong();
        int months = (int) ((System.currentTimeMillis() - end + MONTH_MS - 1) / MONTH_MS);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.ENGLISH);
        JsonArray monthly = new JsonArray();
        for (int i = 0; i < months; i++) {
            JsonObject month = new JsonObject();
            month.addProperty("month", format.format(new java.util.Date(end + i * MONTH_MS)));
            month.addProperty("total_amount", MONTHLY_PRICE * 100L);
            monthly.add(month);
        }
        JsonObject backlog = new JsonObject();
        backlog.addProperty("total_amount", MONTHLY_PRICE * 100L * months);
        backlog.add("monthly_breakup", monthly);
        return backlog;
    }

    static int backlogRupees(JsonObject user) {
        JsonObject backlog = backlog(user);
        return backlog == null ? 0 : (int) (backlog.get("total_amount").getAsLong() / 100);
    }

    static JsonObject pack(int tenure, int discount) {
        int original = MONTHLY_PRICE * tenure;
        int amount = original * (100 - discount) / 100;
        JsonObject p = new JsonObject();
        p.addProperty("id", "pack-" + tenure);
        p.addProperty("name", tenure + (tenure == 1 ? " month" : " months"));
        p.addProperty("description", "Security for " + tenure + (tenure == 1 ? " month" : " months"));
        p.addProperty("discount_type", "percentage");
        p.addProperty("discount_value", discount);
        p.addProperty("amount", amount * 100L);
        p.addProperty("original_amount", original * 100L);
        p.addProperty("tenure_in_month", tenure);
        p.addProperty("discount", discount);
        p.addProperty("package_type", tenure == 1 ? "monthly" : "multi_month");
        p.addProperty("highlighted", tenure == 12);
        p.addProperty("tag", tenure == 12 ? "Best value" : "");
        return p;
    }

    static JsonObject breakup(int amount, int backlog, int discount) {
        JsonObject breakup = new JsonObject();
        JsonArray items = new JsonArray();
        items.add(lineItem("Subscription", "₹" + amount, "regular"));
        if (backlog > 0) items.add(lineItem("Pending dues", "₹" + backlog, "regular"));
        if (discount > 0) items.add(lineItem("Coupon discount", "-₹" + discount, "regular"));
        breakup.add("line_items", items);
        breakup.add("total", lineItem("Total", "₹" + (amount + backlog - discount), "bold"));
        return breakup;
    }

    static JsonObject findCoupon(String name) {
        for (Object[] c : COUPONS) {
            if (((String) c[0]).equalsIgnoreCase(name)) {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("id", "coupon-" + ((String) c[0]).toLowerCase());
                coupon.addProperty("name", (String) c[0]);
                coupon.addProperty("percent", (Integer) c[1]);
                coupon.addProperty("description", c[1] + "% off your next subscription");
                coupon.addProperty("validity", "Valid on your next payment");
                coupon.addProperty("tnc", "One coupon per payment");
                return coupon;
            }
        }
        return null;
    }

    static JsonObject couponById(String id) {
        for (Object[] c : COUPONS) {
            JsonObject coupon = findCoupon((String) c[0]);
            if (coupon.get("id").getAsString().equals(id)) return coupon;
        }
        return null;
    }

    static JsonObject transaction(Backend b, String user, String id) {
        for (JsonObject t : b.collection("transactions")) {
            if (t.get("id").getAsString().equals(id) && t.get("phone").getAsString().equals(user)) return t;
        }
        throw new Backend.HttpError(404, Backend.error("No transaction " + id));
    }

    public static void register(Backend b) {
        b.route("GET", "/payments/v3/subscription", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonObject def = pack(1, 0);
            JsonArray packs = new JsonArray();
            for (int[] p : PACKAGES) packs.add(pack(p[0], p[1]));
            JsonObject currency = new JsonObject();
            currency.addProperty("decimal_place", 2);
            currency.addProperty("currency", "INR");
            currency.addProperty("currency_symbol", "₹");
            JsonObject plan = new JsonObject();
            JsonObject userPlan = user.has("plan") ? user.getAsJsonObject("plan") : null;
            plan.addProperty("id", userPlan != null && userPlan.has("id") ? userPlan.get("id").getAsString() : "basic");
            plan.addProperty("name", userPlan != null && userPlan.has("type") ? userPlan.get("type").getAsString() : "Basic");
            plan.addProperty("description", "Guards on patrol near your home");
            plan.addProperty("amount", MONTHLY_PRICE * 100L);
            JsonObject last = new JsonObject();
            JsonObject sub = user.has("subscription") ? user.getAsJsonObject("subscription") : null;
            last.addProperty("transaction_id", "");
            last.addProperty("invoice_id", "");
            last.addProperty("due_date", sub != null && sub.has("end_time") ? sub.get("end_time").getAsLong() : System.currentTimeMillis());
            JsonObject backlog = backlog(user);
            JsonObject data = new JsonObject();
            data.addProperty("feature_and_plan", plan.get("name").getAsString() + " security");
            data.addProperty("amount", MONTHLY_PRICE * 100L);
            data.addProperty("tenure_in_months", 1);
            data.addProperty("is_payment_allowed", true);
            data.add("currency", currency);
            data.add("plan", plan);
            data.add("last_subscription", last);
            data.add("default_package", def);
            data.add("packages", packs);
            data.add("backlog_breakup", backlog);
            data.add("payment_breakup", breakup(MONTHLY_PRICE, backlogRupees(user), 0));
            JsonObject resp = new JsonObject();
            resp.add("data", data);
            return resp;
        });
        b.route("GET", "/payments/v1/transaction", req -> {
            String user = CommonRoutes.currentUser(b, req).get("phone").getAsString();
            JsonArray list = new JsonArray();
            for (JsonObject t : b.collection("transactions")) {
                if (!t.get("phone").getAsString().equals(user) || !"completed".equals(t.get("status").getAsString())) continue;
                JsonObject row = new JsonObject();
                row.add("id", t.get("id"));
                row.add("order_id", t.get("order_id"));
                row.addProperty("price", "INR " + t.get("amount").getAsLong() / 100);
                row.add("name", t.get("name"));
                row.add("payment_timestamp", t.get("created_at"));
                list.add(row);
            }
            JsonObject paging = new JsonObject();
            paging.addProperty("last_id", "");
            JsonObject resp = new JsonObject();
            resp.add("data", list);
            resp.add("paging", paging);
            return resp;
        });
        b.route("POST", "/payments/v2/transaction", req -> {
            JsonObject owner = CommonRoutes.currentUser(b, req);
            String user = owner.get("phone").getAsString();
            JsonElement couponId = req.json().get("coupon_id");
            JsonObject coupon = couponId == null || couponId.isJsonNull() ? null : couponById(couponId.getAsString());
            int amount = MONTHLY_PRICE + backlogRupees(owner) - (coupon == null ? 0 : MONTHLY_PRICE * coupon.get("percent").getAsInt() / 100);
            JsonObject t = new JsonObject();
            t.addProperty("id", "txn-" + UUID.randomUUID());
            t.addProperty("order_id", "order-" + UUID.randomUUID());
            t.addProperty("phone", user);
            t.addProperty("amount", amount * 100L);
            t.addProperty("currency", "INR");
            t.addProperty("name", "Sydarix subscription");
            t.addProperty("description", "1 month of security");
            t.addProperty("image", "");
            t.addProperty("status", "pending");
            t.addProperty("created_at", System.currentTimeMillis());
            b.collection("transactions").add(t);
            JsonObject resp = new JsonObject();
            resp.add("data", t);
            return resp;
        });
        b.route("GET", "/payments/v2/transaction/{id}", req -> {
            JsonObject t = transaction(b, CommonRoutes.currentUser(b, req).get("phone").getAsString(), req.params.get("id"));
            JsonObject status = new JsonObject();
            status.add("id", t.get("id"));
            status.add("status", t.get("status"));
            if ("pending".equals(t.get("status").getAsString())) status.addProperty("next_poll_time_in_sec", 5);
            JsonArray list = new JsonArray();
            list.add(status);
            JsonObject resp = new JsonObject();
            resp.add("data", list);
            return resp;
        });
        b.route("POST", "/payments/v2/transaction/{id}/success", req -> {
            transaction(b, CommonRoutes.currentUser(b, req).get("phone").getAsString(), req.params.get("id"));
            // Only the payment provider's confirmation completes a transaction, and none can be had.
            throw new Backend.HttpError(402, CommonRoutes.error("The payment could not be verified", "PAYMENT_NOT_VERIFIED"));
        });
        b.route("POST", "/payments/v2/transaction/{id}/failure", req -> {
            JsonObject t = transaction(b, CommonRoutes.currentUser(b, req).get("phone").getAsString(), req.params.get("id"));
            t.addProperty("status", "failed");
            JsonObject resp = new JsonObject();
            resp.addProperty("message", "Payment marked failed");
            return resp;
        });
        b.route("GET", "/payments/v1/coupons", req -> {
            CommonRoutes.currentUser(b, req);
            JsonArray list = new JsonArray();
            for (Object[] c : COUPONS) list.add(findCoupon((String) c[0]));
            JsonObject resp = new JsonObject();
            resp.add("data", list);
            return resp;
        });
        b.route("POST", "/payments/v1/coupons/apply", req -> {
            JsonObject user = CommonRoutes.currentUser(b, req);
            JsonElement name = req.json().get("coupon_name");
            JsonObject coupon = name == null ? null : findCoupon(name.getAsString());
            if (coupon == null) throw new Backend.HttpError(404, CommonRoutes.error("This coupon is not valid", "COUPON_INVALID"));
            int discount = MONTHLY_PRICE * coupon.get("percent").getAsInt() / 100;
            JsonObject applied = new JsonObject();
            applied.add("id", coupon.get("id"));
            applied.add("name", coupon.get("name"));
            applied.addProperty("type", "initiate_payment");
            applied.addProperty("discount", coupon.get("percent").getAsInt() + "%");
            applied.addProperty("discount_value", "₹" + discount);
            applied.addProperty("tenure_in_months", 1);
            applied.add("payment_breakup", breakup(MONTHLY_PRICE, backlogRupees(user), discount));
            JsonObject resp = new JsonObject();
            resp.add("data", applied);
            return resp;
        });
        b.route("POST", "/payments/v1/coupons/extend_subscription", req -> {
            CommonRoutes.currentUser(b, req);
            // Only a coupon that covers the whole amount extends a subscription, and none does.
            throw new Backend.HttpError(400, CommonRoutes.error("This coupon does not cover the payment", "COUPON_NOT_COMPLETE"));
        });
    }
}
