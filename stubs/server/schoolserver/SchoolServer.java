/*
 * Replacement for the school's server and for the app's store listing, neither of which can be
 * reached here. It serves only what the app's jobs call: login, the push token, a student's
 * homework and its submissions, submitting homework, the upcoming exam routine, the attachment and
 * profile-picture files, and the listing's latest version. It works from stubs/server/data
 * (school.json and files/); what the app sends is kept in memory while it runs.
 * The README's start command and the tests start it on the port of the app's server_url setting.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class SchoolServer {

    private static final Path DATA = Paths.get("stubs/server/data");
    private static final Pattern PART_NAME = Pattern.compile("; name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("; filename=\"([^\"]*)\"");

    /** school.json as loaded, with what the app has sent since. */
    public final JsonObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer server;

    public SchoolServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA.resolve("school.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/mis/files/")) {
            serveFile(exchange, path.substring("/mis/files/".length()));
            return;
        }
        if (path.equals("/store/apps/details")) {
            serveListing(exchange);
            return;
        }
        JsonObject answer;
        if (path.equals("/mis/homework/student/submithomework")) {
            answer = submitHomework(multipart(exchange));
        } else if (path.startsWith("/mis/student/getUpcomingExamRoutine/")) {
            answer = upcomingExam(path.substring(path.lastIndexOf('/') + 1));
        } else {
            Map<String, String> form = form(exchange);
            switch (path) {
                case "/mis/student/login":
                    answer = login(form.get("username"), form.get("password"));
                    break;
                case "/mis/firebaseregistrationtoken/student/saveorupdate":
                    answer = saveToken(form.get("student_id"), form.get("token"));
                    break;
                case "/mis/homework/findallbystudentid":
                    answer = homework(form);
                    break;
                case "/mis/homework/findSubmittedHomeworkByHomeworkId":
                    answer = body(filter("submissions", "homeworkId", form.get("homeworkId")));
                    break;
                default:
                    send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
                    return;
            }
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(UTF_8));
    }

    private JsonObject login(String username, String password) {
        for (JsonElement student : data.getAsJsonArray("students")) {
            JsonObject user = student.getAsJsonObject().getAsJsonObject("user");
            if (user.get("username").getAsString().equals(username)
                    && student.getAsJsonObject().get("password").getAsString().equals(password)) {
                JsonObject answer = answer(true, "Login successful");
                answer.add("user", user);
                return answer;
            }
        }
        return answer(false, "Invalid username or password");
    }

    private JsonObject saveToken(String studentId, String token) {
        if (student(studentId) == null) {
            return answer(false, "No such student");
        }
        data.getAsJsonObject("tokens").addProperty(studentId, token);
        return answer(true, "Token saved");
    }

    /**
     * The homework of the team, a page at a time (pageNumber from 1), each with where the
     * student's latest submission of it stands.
     */
    private JsonObject homework(Map<String, String> form) {
        JsonArray all = filter("homework", "teamId", form.get("teamId"));
        int limit = Integer.parseInt(form.get("limit"));
        int from = (Integer.parseInt(form.get("pageNumber")) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + limit; i++) {
            JsonObject homework = all.get(i).getAsJsonObject().deepCopy();
            for (JsonElement submission : filter("submissions", "homeworkId", homework.get("homeworkId").getAsString())) {
                JsonObject s = submission.getAsJsonObject();
                if (s.get("studentId").getAsString().equals(form.get("studentId"))) {
                    homework.add("submittedHomeworkStatus", s.get("status"));
                    homework.add("checkedStatus", s.get("checkedStatus"));
                    homework.add("responseFromTeacher", s.get("responseFromTeacher"));
                }
            }
            page.add(homework);
        }
        return body(page);
    }

    private JsonObject submitHomework(Map<String, String[]> parts) {
        String studentId = parts.get("studentId")[1];
        String homeworkId = parts.get("homeworkId")[1];
        JsonObject student = student(studentId);
        if (student == null || filter("homework", "homeworkId", homeworkId).size() == 0) {
            return answer(false, "No such student or homework");
        }
        JsonArray submissions = data.getAsJsonArray("submissions");
        int id = submissions.size() + 1;
        JsonObject submission = new JsonObject();
        submission.addProperty("submittedHomeworkId", id);
        submission.addProperty("studentId", Long.parseLong(studentId));
        submission.addProperty("homeworkId", Integer.parseInt(homeworkId));
        submission.addProperty("studentName", student.get("name").getAsString());
        String text = parts.get("text")[1];
        submission.addProperty("text", text.isEmpty() ? null : text);
        String[] file = parts.get("attachmentFile");
        if (file != null) {
            String name = id + "-" + file[0];
            uploads.put("attachments/" + name, file[1].getBytes(ISO_8859_1));
            submission.addProperty("attachment", name);
        }
        submission.addProperty("status", "Pending");
        submission.addProperty("remarksOfStudent", parts.get("remarks")[1]);
        submission.addProperty("checkedStatus", false);
        submission.addProperty("submittedDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        submissions.add(submission);
        return answer(true, "Homework submitted");
    }

    private JsonObject upcomingExam(String studentId) {
        JsonObject student = student(studentId);
        if (student == null) {
            return answer(false, "No such student");
        }
        JsonArray routines = filter("examRoutines", "teamId", student.get("team_id").getAsString());
        if (routines.size() == 0) {
            return answer(false, "No upcoming exam for your class");
        }
        JsonObject answer = answer(true, "Upcoming exam routine");
        answer.add("upcomingExam", routines.get(0).getAsJsonObject().get("upcomingExam"));
        answer.add("examSubjects", routines.get(0).getAsJsonObject().get("examSubjects"));
        return answer;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Path files = DATA.resolve("files").toAbsolutePath().normalize();
        Path file = files.resolve(name).normalize();
        if (uploads.containsKey(name)) {
            send(exchange, 200, "application/octet-stream", uploads.get(name));
        } else if (file.startsWith(files) && Files.isRegularFile(file)) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
        }
    }

    /** The store's page for the app, which shows its latest version. */
    private void serveListing(HttpExchange exchange) throws IOException {
        JsonObject listing = data.getAsJsonObject("listing");
        if (!("id=" + listing.get("id").getAsString()).equals(exchange.getRequestURI().getQuery())) {
            send(exchange, 404, "text/plain", "Not found".getBytes(UTF_8));
            return;
        }
        String page = "<html><body><h1>" + listing.get("id").getAsString() + "</h1>"
                + "<div>Current Version</div><div itemprop=\"softwareVersion\">"
                + listing.get("latestVersion").getAsString() + "</div></body></html>";
        send(exchange, 200, "text/html", page.getBytes(UTF_8));
    }

    private JsonObject student(String id) {
        for (JsonElement student : data.getAsJsonArray("students")) {
            JsonObject user = student.getAsJsonObject().getAsJsonObject("user");
            if (user.get("id").getAsString().equals(id)) {
                return user;
            }
        }
        return null;
    }

    private JsonArray filter(String list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject answer(boolean success, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject body(JsonArray body) {
        JsonObject answer = answer(true, "");
        answer.add("body", body);
        return answer;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(read(exchange.getRequestBody()), UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        return form;
    }

    /** Each part by its name: {file name or null, content}; a file's content keeps its bytes as ISO-8859-1. */
    private static Map<String, String[]> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        Map<String, String[]> parts = new HashMap<>();
        for (String part : new String(read(exchange.getRequestBody()), ISO_8859_1).split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (headersEnd < 0 || !name.find()) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            String content = part.substring(headersEnd + 4, part.length() - 2);
            Matcher file = FILE_NAME.matcher(headers);
            parts.put(name.group(1), file.find()
                    ? new String[]{file.group(1), content}
                    : new String[]{null, new String(content.getBytes(ISO_8859_1), UTF_8)});
        }
        return parts;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
