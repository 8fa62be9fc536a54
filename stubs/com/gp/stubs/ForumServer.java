package com.gp.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the forum server. The designer reaches it as its HTTP proxy (started with
 * -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT), so each request names the forum's absolute
 * URL with the post's fields in the query. It keeps each post (in memory and appended to a file),
 * prints its subject, name, email and message, and answers a page listing the posts kept.
 *
 * Usage: java com.gp.stubs.ForumServer PORT [FILE]   (FILE defaults to forum-posts.txt)
 */
public class ForumServer {
    private static final String[] FIELDS = { "subject", "name", "email", "message" };

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path file = Path.of(args.length > 1 ? args[1] : "forum-posts.txt");
        List<String> subjects = new ArrayList<>();

        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("Forum stand-in on port " + port + ", posts appended to " + file.toAbsolutePath());

            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String request = in.readLine();

                    for (String header = in.readLine(); header != null && !header.isEmpty();)
                        header = in.readLine();

                    String post = toPost(request);

                    if (post != null) {
                        System.out.print(post);
                        Files.writeString(file, post, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                        subjects.add(post.substring("subject: ".length(), post.indexOf('\n')));
                    }
                    answer(socket.getOutputStream(), subjects);
                }
            }
        }
    }

    /**
     * The four fields of a request line such as "GET http://host/path?a=1&subject=Hi HTTP/1.1",
     * decoded, one per line; null when it holds no subject.
     */
    private static String toPost(String request) {
        String[] parts = request == null ? new String[0] : request.split(" ");
        int query = parts.length > 1 ? parts[1].indexOf('?') : -1;

        if (query == -1 || !parts[1].contains("subject="))
            return null;

        StringBuilder post = new StringBuilder();

        for (String field : FIELDS) {
            post.append(field).append(": ");
            for (String pair : parts[1].substring(query + 1).split("&")) {
                if (pair.startsWith(field + "="))
                    post.append(URLDecoder.decode(pair.substring(field.length() + 1), StandardCharsets.UTF_8));
            }
            post.append('\n');
        }
        return post.append('\n').toString();
    }

    private static void answer(OutputStream out, List<String> subjects) throws IOException {
        StringBuilder page = new StringBuilder("<html><body><h1>Forum</h1><p>Posts received:</p><ul>");

        for (String subject : subjects)
            page.append("<li>").append(subject.replace("&", "&amp;").replace("<", "&lt;")).append("</li>");

        byte[] body = page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);

        out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html; charset=UTF-8\r\nContent-Length: " + body.length
            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
