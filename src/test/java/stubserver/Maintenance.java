package stubserver;

/** Tests only: an endpoint answers a plain text notice instead of its JSON object, as a server under maintenance does. */
public class Maintenance {

    /** Runs the steps while the endpoint (a Url constant such as Url.UserInfo) answers so; it answers as before after. */
    public static void during(String api, Runnable steps) {
        StubServer.Api was;
        synchronized (StubServer.class) {
            was = StubServer.routes.put(api.substring(4), q -> "系统维护中"); // "api/UserInfo" -> "UserInfo"
        }
        try {
            steps.run();
        } finally {
            synchronized (StubServer.class) {
                StubServer.routes.put(api.substring(4), was);
            }
        }
    }
}
