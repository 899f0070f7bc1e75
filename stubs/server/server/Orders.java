// Stand-in for the app's server (orders, rents and installments part): not the real server.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.Period;
import java.util.*;

import static server.StandInServer.*;

/** Borrowing orders (published, grabbed) and the rents with monthly installments that grabbing makes. */
public class Orders {
    /** The borrower's profile as ResponseOrder.user (OrderUser). */
    public static class OrderUser {
        public int age;
        public String education = "", province = "", city = "", area = "", address = "", creditLimit = "0";
    }

    /** A borrowing order: the JSON of ResponseOrder plus status (0 open, 1 taken, 2 paid off) and borrowerId. */
    public static class Order {
        public long id, createTime;
        public int type, deadline, status;
        public double amount;
        public String name = "", model = "", borrowerId = "";
        public OrderUser user = new OrderUser();
        /** Every field BorrowingOrderAdd received (guarantor…, contactPhone, purpose). */
        public transient Map<String, String> form = new HashMap<>();
    }

    /** One monthly installment (InvestInstallment plus id and due time); status 1 = paid. */
    public static class Installment {
        public long id, dueTime;
        public int status;
        public String amount;
    }

    /** A rent made by grabbing an order: the JSON of ResponseInvest plus ids. rentStatus 0 running, 1 done. */
    public static class Rent {
        public long id, borrowingId;
        public String ownerId, money, accepted = "0", noaccepted;
        public int period, rentStatus;
        public List<Installment> rentDetailList = new ArrayList<>();
    }

    final StandInServer s;
    final List<Order> orders = new ArrayList<>();
    final List<Rent> rents = new ArrayList<>();

    Orders(StandInServer s, JsonObject seed) {
        this.s = s;
        for (JsonElement e : seed.getAsJsonArray("orders")) orders.add(GSON.fromJson(e, Order.class));

        s.on("BorrowingOrderAdd", r -> {
            Accounts.User me = s.accounts.who(r);
            Accounts.User borrower = r.p("borrowerId").isEmpty() ? me : s.accounts.byId(r.p("borrowerId"));
            if (borrower == null) throw new Refused("借款人不存在");
            int deadline = r.i("deadline", 0);
            if (deadline <= 0) throw new Refused("租期不正确");
            if (r.p("model").isEmpty()) throw new Refused("请输入型号");
            Order o = new Order();
            o.id = s.next();
            o.amount = money(r.p("amount")).doubleValue();
            o.type = r.i("type", 0);
            o.deadline = deadline;
            o.createTime = System.currentTimeMillis();
            o.model = r.p("model");
            o.borrowerId = borrower.id;
            o.name = borrower.realName.isEmpty() ? borrower.name : borrower.realName;
            for (String k : r.params.keySet()) o.form.put(k, r.p(k));
            Map<String, String> b = borrower.baseInfo;
            if (b != null) {
                o.user.age = Period.between(LocalDate.parse(b.get("birthday")), LocalDate.now()).getYears();
                o.user.education = b.get("education");
                o.user.province = b.get("province");
                o.user.city = b.get("city");
                o.user.area = b.get("area");
                o.user.address = b.get("address");
                o.user.creditLimit = b.get("creditCardAmount");
            }
            orders.add(o);
            return ok(List.of(String.valueOf(o.id)));
        });
        s.on("BorrowingOrderGroupbyUser", r -> {
            List<Order> l = new ArrayList<>();
            for (Order o : orders)
                if (same(r.p("province"), o.user.province) && same(r.p("city"), o.user.city) && o.status == r.i("status", 0)) l.add(o);
            l.sort(Comparator.comparingLong((Order o) -> o.createTime).reversed());
            return ok(page(l, r));
        });
        s.on("RentAdd", r -> {
            Accounts.User me = s.accounts.who(r);
            Order o = order(r.p("borrowingId"));
            if (o.status != 0) throw new Refused("该订单已被抢");
            if (o.borrowerId.equals(me.id)) throw new Refused("不能抢自己的订单");
            Rent t = new Rent();
            t.id = s.next();
            t.borrowingId = o.id;
            t.ownerId = me.id;
            t.period = o.deadline;
            BigDecimal all = BigDecimal.valueOf(o.amount).setScale(2, RoundingMode.HALF_UP);
            BigDecimal each = all.divide(BigDecimal.valueOf(o.deadline), 2, RoundingMode.DOWN);
            Calendar due = Calendar.getInstance();
            for (int i = 0; i < o.deadline; i++) {
                Installment in = new Installment();
                in.id = s.next();
                in.amount = fmt(i < o.deadline - 1 ? each : all.subtract(each.multiply(BigDecimal.valueOf(o.deadline - 1))));
                due.add(Calendar.MONTH, 1);
                in.dueTime = due.getTimeInMillis();
                t.rentDetailList.add(in);
            }
            t.money = fmt(all);
            recount(t);
            // Taken once Alipay says the grab is paid, unless another user paid first.
            return ok(List.of(s.alipayOrder("rent" + t.id, t.money, "抢单支付", () -> {
                if (o.status != 0) return;
                o.status = 1;
                rents.add(t);
            })));
        });
        s.on("RentGroupbyUser", r -> {
            String me = s.accounts.who(r).id, owner = r.p("ownerId").isEmpty() ? me : r.p("ownerId");
            List<Rent> l = new ArrayList<>();
            for (Rent t : rents) if (t.ownerId.equals(owner) && (r.i("rentStatus", -1) == -1 || t.rentStatus == r.i("rentStatus", -1))) l.add(t);
            return ok(l);
        });
        s.on("getallMoney", r -> {
            Accounts.User me = s.accounts.who(r);
            BigDecimal all = BigDecimal.ZERO, acc = BigDecimal.ZERO, no = BigDecimal.ZERO;
            for (Rent t : rents)
                if (t.ownerId.equals(me.id)) {
                    all = all.add(new BigDecimal(t.money));
                    acc = acc.add(new BigDecimal(t.accepted));
                    no = no.add(new BigDecimal(t.noaccepted));
                }
            return ok(List.of(Map.of("all", fmt(all), "accepted", fmt(acc), "noaccepted", fmt(no))));
        });
        s.on("borrowingOrderIndex", r -> {
            String me = s.accounts.who(r).id, borrower = r.p("borrowerId").isEmpty() ? me : r.p("borrowerId");
            List<Order> l = new ArrayList<>();
            for (Order o : orders) if (o.borrowerId.equals(borrower) && (r.i("status", -1) == -1 || o.status == r.i("status", -1))) l.add(o);
            return ok(l);
        });
        s.on("getRentDetailByborrowingId", r -> {
            s.accounts.who(r);
            Order o = order(r.p("borrowingId"));
            if (!r.p("borrowerId").isEmpty() && !o.borrowerId.equals(r.p("borrowerId"))) throw new Refused("不是该订单的借款人");
            Rent t = rent(o.id);
            return ok(List.of(o), t == null ? List.of() : t.rentDetailList);
        });
        s.on("rentDetailIndex", r -> {
            s.accounts.who(r);
            for (Rent t : rents) if (String.valueOf(t.id).equals(r.p("rentId"))) return ok(t.rentDetailList);
            throw new Refused("租赁不存在");
        });
        s.on("RentDetailUpdate", r -> {
            s.accounts.who(r);
            for (Rent t : rents)
                for (Installment in : t.rentDetailList)
                    if (String.valueOf(in.id).equals(r.p("id"))) {
                        if (in.status == 1) throw new Refused("该期已支付");
                        in.status = 1;
                        recount(t);
                        if (t.rentStatus == 1) order(String.valueOf(t.borrowingId)).status = 2;
                        return ok(List.of(in));
                    }
            throw new Refused("分期不存在");
        });
        s.on("pay", r -> s.alipayOrder(r.p("orderId"), fmt(money(r.p("amount"))), r.p("title"), null));
    }

    private static boolean same(String want, String have) {
        return want.isEmpty() || want.replaceAll("[省市]$", "").equals(have.replaceAll("[省市]$", ""));
    }

    private Order order(String id) {
        for (Order o : orders) if (String.valueOf(o.id).equals(id)) return o;
        throw new Refused("订单不存在");
    }

    private Rent rent(long orderId) {
        for (Rent t : rents) if (t.borrowingId == orderId) return t;
        return null;
    }

    private static void recount(Rent t) {
        BigDecimal acc = BigDecimal.ZERO, no = BigDecimal.ZERO;
        for (Installment in : t.rentDetailList)
            if (in.status == 1) acc = acc.add(new BigDecimal(in.amount)); else no = no.add(new BigDecimal(in.amount));
        t.accepted = fmt(acc);
        t.noaccepted = fmt(no);
        t.rentStatus = no.signum() == 0 ? 1 : 0;
    }
}
