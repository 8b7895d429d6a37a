package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Tests only: stands for the payment service's notice to the server that an order has been paid. */
public class PaymentNotice {

    /** Settles the unpaid rows of the order and applies their effect; a repeated notice credits nothing. */
    public static boolean paid(String orderid) {
        synchronized (StubServer.class) {
            List<State.Order> rows = new ArrayList<>();
            for (State.Order o : StubServer.state.orders) if (o.orderid.equals(orderid) && o.status.equals("0")) rows.add(o);
            if (rows.isEmpty()) return false;
            OrderApi.settle(StubServer.state.userById(rows.get(0).uid), rows, new HashMap<>());
            return true;
        }
    }
}
