package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubs.server.StubServers.Reply;

/**
 * Stand-in for the social server https://social.example/ (not part of the app): every endpoint of the app's
 * SocialApiService, state in memory. Ids of posts and comments are the client's (creates are upserts),
 * likes toggle, counts and usuarioCurtiu are computed for the asking device, owners prove themselves by
 * deviceId + segredo (bound by the first identificar that carries one, else by first use), three distinct
 * reports remove an item, blocks hide both ways, uploads are served back at https://social.example/files/NAME.
 * Video ads come from stubs/social/anuncios.json.
 */
final class SocialApi {
    static final int REMOCAO = 3;
    static final String FILES = "https://social.example/files/";

    static final class User {
        String deviceId, segredo, nome = "", local = "", telefone, whatsapp, instagram, bio, fotoPerfilUrl;
        long criadoEm, lastSeen;
    }

    static final class Post {
        String id, deviceId, autor, local, texto, imagemUrl, videoUrl, audioUrl, autorFoto, tipo;
        long timestamp;
        boolean removido;
    }

    static final class Comment {
        String id, postId, deviceId, autor, local, texto, respostaParaId, respostaParaAutor, autorFoto;
        long timestamp;
        boolean removido;
    }

    static final class Story {
        String id, deviceId, autor, imagemUrl, videoUrl, audioUrl;
        long criadoEm, expiraEm, duracaoImagemMs, audioInicioMs;
        boolean removido;
    }

    static final class Ad {
        String id, titulo, videoUrl, link;
        boolean ativo;
        int ordem, visualizacoes, cliques;
        long criadoEm;
    }

    final Map<String, User> users = new HashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Story> stories = new LinkedHashMap<>();
    final Map<String, Set<String>> likes = new HashMap<>();          // "p:id" / "c:id" -> deviceIds
    final Map<String, Set<String>> reports = new HashMap<>();        // "post:id" ... -> reporters
    final Map<String, Map<String, Long>> blocks = new HashMap<>();   // blocker -> blocked -> ts
    final Map<String, Map<String, Long>> views = new HashMap<>();    // story -> viewer -> ts
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final List<Ad> ads;
    long clock;

    SocialApi(Path dir) throws IOException {
        try (Reader in = Files.newBufferedReader(dir.resolve("anuncios.json"))) {
            ads = StubServers.GSON.fromJson(in, new TypeToken<List<Ad>>() { }.getType());
        }
    }

    synchronized Reply handle(String m, String path, Map<String, String> q, byte[] body, String contentType) {
        String[] s = path.split("/");
        if (path.startsWith("files/") && m.equals("GET")) {
            byte[] f = files.get(s[1]);
            return f == null ? Reply.text(404, "no file") : new Reply(200, fileTypes.get(s[1]), f);
        }
        if (s.length < 2 || !s[0].equals("api")) return Reply.text(404, "not found");
        String id = s.length > 2 ? s[2] : null;
        boolean literal = s[1].equals("auth") || s[1].equals("upload") || "novos".equals(id) || "buscar".equals(id);
        String key = m + " " + s[1] + (id == null ? "" : literal ? "/" + id : "/*")
                + (s.length > 3 ? "/" + s[3] : "") + (s.length > 4 ? "/*" : "");
        JsonObject b = m.equals("GET") || m.equals("DELETE") || body.length == 0 || s[1].equals("upload")
                ? new JsonObject() : StubServers.GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        String dev = q.containsKey("deviceId") ? q.get("deviceId") : str(b, "deviceId");
        switch (key) {
            case "GET anuncios": {
                List<Ad> out = new ArrayList<>();
                for (Ad a : ads) if (a.ativo) out.add(a);
                out.sort(Comparator.comparingInt(a -> a.ordem));
                return Reply.json(out);
            }
            case "POST anuncios/*/clique":
            case "POST anuncios/*/visualizacao": {
                for (Ad a : ads) {
                    if (!a.id.equals(id)) continue;
                    if (s[3].equals("clique")) a.cliques++; else a.visualizacoes++;
                    return Reply.none(204);
                }
                return Reply.text(404, "no ad");
            }
            case "POST auth/identificar": {
                User u = user(dev);
                u.nome = str(b, "nome") == null ? u.nome : str(b, "nome");
                u.local = str(b, "local") == null ? u.local : str(b, "local");
                u.telefone = str(b, "telefone");
                u.whatsapp = str(b, "whatsapp");
                u.instagram = str(b, "instagram");
                u.bio = str(b, "bio");
                if (u.segredo == null) u.segredo = str(b, "segredo");
                return Reply.none(204);
            }
            case "POST heartbeat": if (users.containsKey(dev)) users.get(dev).lastSeen = System.currentTimeMillis(); return Reply.none(204);
            case "GET usuarios/*/perfil": {
                User u = users.get(id);
                if (u == null) return Reply.text(404, "Usuário não encontrado");
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("deviceId", u.deviceId);
                p.put("nome", u.nome);
                p.put("local", u.local);
                p.put("telefone", u.telefone);
                p.put("whatsapp", u.whatsapp);
                p.put("instagram", u.instagram);
                p.put("fotoPerfilUrl", u.fotoPerfilUrl);
                p.put("bio", u.bio);
                p.put("criadoEm", u.criadoEm);
                p.put("totalPosts", posts.values().stream().filter(x -> !x.removido && id.equals(x.deviceId)).count());
                p.put("totalComentarios", comments.values().stream().filter(x -> !x.removido && id.equals(x.deviceId)).count());
                p.put("totalCurtidasDadas", likes.values().stream().filter(x -> x.contains(id)).count());
                return Reply.json(p);
            }
            case "POST usuarios/*/excluir": {
                User u = users.get(id);
                if (u == null) return Reply.text(404, "Usuário não encontrado");
                if (u.segredo == null) return Reply.text(409, "Sem segredo");
                if (!u.segredo.equals(str(b, "segredo"))) return Reply.text(403, "Segredo incorreto");
                excluirConta(id);
                return Reply.none(204);
            }
            case "POST usuarios/*/denunciar":
                return Reply.json(Map.of("jaDenunciado", !reports.computeIfAbsent("user:" + id, k -> new HashSet<>()).add(dev)));
            case "GET posts": return Reply.json(listPosts(dev, p -> true));
            case "GET posts/novos": {
                long desde = Long.parseLong(q.getOrDefault("desde", "0"));
                return Reply.json(listPosts(dev, p -> p.timestamp > desde));
            }
            case "GET posts/buscar": {
                String tag = "#" + q.getOrDefault("hashtag", "").toLowerCase(Locale.ROOT);
                return Reply.json(listPosts(dev, p -> p.texto.toLowerCase(Locale.ROOT).contains(tag)));
            }
            case "POST posts": {
                Post p = posts.get(str(b, "id"));
                if (p == null) {
                    p = new Post();
                    p.id = str(b, "id") == null ? UUID.randomUUID().toString() : str(b, "id");
                    p.deviceId = dev;
                    p.timestamp = tick();
                    posts.put(p.id, p);
                } else if (p.removido || !java.util.Objects.equals(p.deviceId, dev)) {
                    return Reply.text(403, "Post de outro usuário");
                }
                p.autor = orEmpty(str(b, "autor"));
                p.local = orEmpty(str(b, "local"));
                p.texto = orEmpty(str(b, "texto"));
                p.imagemUrl = str(b, "imagemUrl");
                p.videoUrl = str(b, "videoUrl");
                p.audioUrl = str(b, "audioUrl");
                p.autorFoto = str(b, "autorFoto");
                p.tipo = str(b, "tipo") == null ? "texto" : str(b, "tipo");
                return Reply.json(post(p, dev));
            }
            case "PUT posts/*": {
                Post p = posts.get(id);
                if (p == null || p.removido) return Reply.text(404, "Post não encontrado");
                if (!dono(p.deviceId, dev, str(b, "segredo"))) return Reply.text(403, "Sem permissão");
                p.texto = orEmpty(str(b, "texto"));
                if (str(b, "imagemUrl") != null) p.imagemUrl = str(b, "imagemUrl");
                else if (bool(b, "removerImagem")) p.imagemUrl = null;
                if (str(b, "audioUrl") != null) p.audioUrl = str(b, "audioUrl");
                else if (bool(b, "removerAudio")) p.audioUrl = null;
                return Reply.json(post(p, dev));
            }
            case "DELETE posts/*": {
                Post p = posts.get(id);
                if (p == null) return Reply.text(404, "Post não encontrado");
                if (!dono(p.deviceId, dev, q.get("segredo"))) return Reply.text(403, "Sem permissão");
                apagarPost(id);
                return Reply.none(204);
            }
            case "GET posts/*/comentarios": {
                Post p = posts.get(id);
                if (p == null || p.removido) return Reply.text(404, "Post não encontrado");
                List<Map<String, Object>> out = new ArrayList<>();
                comments.values().stream().filter(c -> id.equals(c.postId) && !c.removido && !bloqueado(dev, c.deviceId))
                        .sorted(Comparator.comparingLong(c -> c.timestamp)).forEach(c -> out.add(comment(c, dev)));
                return Reply.json(out);
            }
            case "POST posts/*/comentarios": {
                Post p = posts.get(id);
                if (p == null || p.removido) return Reply.text(404, "Post não encontrado");
                Comment c = comments.get(str(b, "id"));
                if (c == null) {
                    c = new Comment();
                    c.id = str(b, "id") == null ? UUID.randomUUID().toString() : str(b, "id");
                    c.postId = id;
                    c.deviceId = dev;
                    c.timestamp = b.has("timestamp") ? b.get("timestamp").getAsLong() : System.currentTimeMillis();
                    c.autor = orEmpty(str(b, "autor"));
                    c.local = orEmpty(str(b, "local"));
                    c.texto = orEmpty(str(b, "texto"));
                    c.respostaParaId = str(b, "respostaParaId");
                    c.respostaParaAutor = str(b, "respostaParaAutor");
                    c.autorFoto = str(b, "autorFoto");
                    comments.put(c.id, c);
                }
                return Reply.none(204);
            }
            case "PUT comentarios/*": {
                Comment c = comments.get(id);
                if (c == null || c.removido) return Reply.text(404, "Comentário não encontrado");
                if (!dono(c.deviceId, dev, str(b, "segredo"))) return Reply.text(403, "Sem permissão");
                c.texto = orEmpty(str(b, "texto"));
                return Reply.json(comment(c, dev));
            }
            case "DELETE comentarios/*": {
                Comment c = comments.get(id);
                if (c == null) return Reply.text(404, "Comentário não encontrado");
                if (!dono(c.deviceId, dev, q.get("segredo"))) return Reply.text(403, "Sem permissão");
                comments.remove(id);
                likes.remove("c:" + id);
                return Reply.none(204);
            }
            case "POST posts/*/denunciar":
            case "POST comentarios/*/denunciar":
            case "POST stories/*/denunciar": {
                Object item = s[1].equals("posts") ? posts.get(id) : s[1].equals("stories") ? stories.get(id) : comments.get(id);
                if (item == null) return Reply.text(404, "Não encontrado");
                Set<String> quem = reports.computeIfAbsent(s[1] + ":" + id, k -> new HashSet<>());
                boolean novo = quem.add(dev);
                boolean removido = quem.size() >= REMOCAO;
                if (item instanceof Post) ((Post) item).removido = removido;
                if (item instanceof Comment) ((Comment) item).removido = removido;
                if (item instanceof Story) ((Story) item).removido = removido;
                return Reply.json(Map.of("jaDenunciado", !novo, "denuncias", quem.size(), "removido", removido));
            }
            case "POST posts/*/toggle-curtida": {
                Post p = posts.get(id);
                if (p == null || p.removido) return Reply.text(404, "Post não encontrado");
                toggle("p:" + id, dev);
                return Reply.json(post(p, dev));
            }
            case "GET posts/*/curtidas/*":
                return Reply.json(Map.of("curtido", likes.getOrDefault("p:" + id, Set.of()).contains(s[4])));
            case "POST comentarios/*/toggle-curtida": {
                Comment c = comments.get(id);
                if (c == null || c.removido) return Reply.text(404, "Comentário não encontrado");
                boolean curtido = toggle("c:" + id, dev);
                return Reply.json(Map.of("curtido", curtido, "curtidas", likes.get("c:" + id).size()));
            }
            case "GET stories": return Reply.json(storyGroups(dev));
            case "POST stories": {
                Story st = new Story();
                st.id = UUID.randomUUID().toString();
                st.deviceId = dev;
                st.autor = str(b, "autor");
                st.imagemUrl = str(b, "imagemUrl");
                st.videoUrl = str(b, "videoUrl");
                st.audioUrl = str(b, "audioUrl");
                int minutos = b.has("duracaoMinutos") ? b.get("duracaoMinutos").getAsInt() : 0;
                if (minutos <= 0 || minutos > 1440) minutos = 1440;
                st.criadoEm = tick();
                st.expiraEm = st.criadoEm + minutos * 60000L;
                st.duracaoImagemMs = b.has("duracaoImagemMs") ? b.get("duracaoImagemMs").getAsLong() : 15000;
                st.audioInicioMs = b.has("audioInicioMs") ? b.get("audioInicioMs").getAsLong() : 0;
                stories.put(st.id, st);
                return Reply.json(story(st, dev));
            }
            case "DELETE stories/*": {
                Story st = stories.get(id);
                if (st == null) return Reply.text(404, "Story não encontrado");
                if (!dono(st.deviceId, dev, q.get("segredo"))) return Reply.text(403, "Sem permissão");
                stories.remove(id);
                views.remove(id);
                return Reply.none(204);
            }
            case "POST stories/*/visualizar": {
                Story st = stories.get(id);
                if (st == null) return Reply.text(404, "Story não encontrado");
                if (dev != null && !dev.equals(st.deviceId)) {
                    views.computeIfAbsent(id, k -> new LinkedHashMap<>()).putIfAbsent(dev, System.currentTimeMillis());
                }
                return Reply.json(Map.of("visualizacoes", views.getOrDefault(id, Map.of()).size()));
            }
            case "GET stories/*/visualizacoes": {
                Story st = stories.get(id);
                if (st == null) return Reply.text(404, "Story não encontrado");
                if (!st.deviceId.equals(dev)) return Reply.text(403, "Só o autor vê quem viu");
                List<Map<String, Object>> out = new ArrayList<>();
                views.getOrDefault(id, Map.of()).forEach((viewer, ts) -> out.add(pessoa(viewer, ts)));
                return Reply.json(out);
            }
            case "POST upload/imagem":
            case "POST upload/audio":
            case "POST upload/perfil":
            case "POST upload/story-imagem":
            case "POST upload/story-video": {
                String url = upload(body, contentType);
                if (url == null) return Reply.text(400, "Arquivo ausente");
                if (id.equals("perfil")) user(dev).fotoPerfilUrl = url;
                return Reply.json(Map.of("url", url));
            }
            case "POST bloqueios": {
                blocks.computeIfAbsent(dev, k -> new LinkedHashMap<>()).putIfAbsent(str(b, "bloqueadoId"), System.currentTimeMillis());
                return Reply.json(Map.of("sucesso", true, "bloqueado", true));
            }
            case "DELETE bloqueios/*": {
                blocks.getOrDefault(dev, new HashMap<>()).remove(id);
                return Reply.json(Map.of("sucesso", true, "bloqueado", false));
            }
            case "GET bloqueios/*": {
                List<Map<String, Object>> out = new ArrayList<>();
                blocks.getOrDefault(id, Map.of()).forEach((blocked, ts) -> out.add(pessoa(blocked, ts)));
                return Reply.json(out);
            }
            default:
                return Reply.text(404, "no route " + key);
        }
    }

    /** Server time, strictly increasing, so "timestamp > desde" never skips or repeats a post. */
    private long tick() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    private User user(String deviceId) {
        return users.computeIfAbsent(deviceId, d -> {
            User u = new User();
            u.deviceId = d;
            u.criadoEm = System.currentTimeMillis();
            return u;
        });
    }

    /** The owner proves himself with the segredo bound to his device; a device with none binds this one. */
    private boolean dono(String owner, String deviceId, String segredo) {
        if (owner == null || !owner.equals(deviceId) || segredo == null || segredo.isEmpty()) return false;
        User u = user(deviceId);
        if (u.segredo == null) u.segredo = segredo;
        return u.segredo.equals(segredo);
    }

    private boolean bloqueado(String a, String b) {
        return a != null && b != null && (blocks.getOrDefault(a, Map.of()).containsKey(b) || blocks.getOrDefault(b, Map.of()).containsKey(a));
    }

    private boolean toggle(String key, String deviceId) {
        Set<String> set = likes.computeIfAbsent(key, k -> new LinkedHashSet<>());
        if (set.remove(deviceId)) return false;
        set.add(deviceId);
        return true;
    }

    private List<Map<String, Object>> listPosts(String dev, java.util.function.Predicate<Post> f) {
        List<Map<String, Object>> out = new ArrayList<>();
        posts.values().stream().filter(p -> !p.removido && !bloqueado(dev, p.deviceId) && f.test(p))
                .sorted(Comparator.comparingLong((Post p) -> p.timestamp).reversed()).forEach(p -> out.add(post(p, dev)));
        return out;
    }

    private String foto(String deviceId, String fallback) {
        User u = deviceId == null ? null : users.get(deviceId);
        return u != null && u.fotoPerfilUrl != null ? u.fotoPerfilUrl : fallback;
    }

    private Map<String, Object> post(Post p, String dev) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", p.id);
        o.put("autor", p.autor);
        o.put("local", p.local);
        o.put("texto", p.texto);
        o.put("imagemUrl", p.imagemUrl);
        o.put("videoUrl", p.videoUrl);
        o.put("autorFoto", foto(p.deviceId, p.autorFoto));
        o.put("audioUrl", p.audioUrl);
        o.put("timestamp", p.timestamp);
        Set<String> l = likes.getOrDefault("p:" + p.id, Set.of());
        o.put("curtidas", l.size());
        o.put("comentarios", comments.values().stream().filter(c -> p.id.equals(c.postId) && !c.removido).count());
        o.put("usuarioCurtiu", l.contains(dev));
        o.put("sincronizado", true);
        o.put("pendenteExclusao", false);
        o.put("deviceId", p.deviceId);
        o.put("tipo", p.tipo);
        return o;
    }

    private Map<String, Object> comment(Comment c, String dev) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", c.id);
        o.put("postId", c.postId);
        o.put("autor", c.autor);
        o.put("local", c.local);
        o.put("texto", c.texto);
        o.put("timestamp", c.timestamp);
        o.put("sincronizado", true);
        Set<String> l = likes.getOrDefault("c:" + c.id, Set.of());
        o.put("curtidas", l.size());
        o.put("usuarioCurtiu", l.contains(dev));
        o.put("deviceId", c.deviceId);
        o.put("respostaParaId", c.respostaParaId);
        o.put("respostaParaAutor", c.respostaParaAutor);
        o.put("autorFoto", foto(c.deviceId, c.autorFoto));
        return o;
    }

    private Map<String, Object> story(Story st, String dev) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", st.id);
        o.put("deviceId", st.deviceId);
        o.put("imagemUrl", st.imagemUrl);
        o.put("videoUrl", st.videoUrl);
        o.put("audioUrl", st.audioUrl);
        o.put("duracaoMs", st.expiraEm - st.criadoEm);
        o.put("criadoEm", st.criadoEm);
        o.put("expiraEm", st.expiraEm);
        o.put("visualizacoes", views.getOrDefault(st.id, Map.of()).size());
        o.put("jaVisualizado", views.getOrDefault(st.id, Map.of()).containsKey(dev));
        o.put("duracaoImagemMs", st.duracaoImagemMs);
        o.put("audioInicioMs", st.audioInicioMs);
        return o;
    }

    /** One group per author of live stories: own group first, then groups with unseen stories, then the newest. */
    private List<Map<String, Object>> storyGroups(String dev) {
        long now = System.currentTimeMillis();
        Map<String, List<Story>> porAutor = new LinkedHashMap<>();
        stories.values().stream().filter(st -> !st.removido && st.expiraEm > now && !bloqueado(dev, st.deviceId))
                .sorted(Comparator.comparingLong(st -> st.criadoEm))
                .forEach(st -> porAutor.computeIfAbsent(st.deviceId, k -> new ArrayList<>()).add(st));
        List<Map<String, Object>> out = new ArrayList<>();
        porAutor.forEach((autor, list) -> {
            Map<String, Object> g = new LinkedHashMap<>();
            List<Map<String, Object>> items = new ArrayList<>();
            boolean naoVisto = false;
            for (Story st : list) {
                Map<String, Object> o = story(st, dev);
                naoVisto |= !(Boolean) o.get("jaVisualizado");
                items.add(o);
            }
            User u = users.get(autor);
            Story last = list.get(list.size() - 1);
            g.put("deviceId", autor);
            g.put("autorNome", u != null && !u.nome.isEmpty() ? u.nome : last.autor);
            g.put("autorFoto", foto(autor, null));
            g.put("stories", items);
            g.put("temNaoVisualizado", naoVisto);
            g.put("_ultimo", last.criadoEm);
            out.add(g);
        });
        out.sort(Comparator.comparing((Map<String, Object> g) -> !g.get("deviceId").equals(dev))
                .thenComparing(g -> !(Boolean) g.get("temNaoVisualizado"))
                .thenComparing(g -> -(Long) g.get("_ultimo")));
        out.forEach(g -> g.remove("_ultimo"));
        return out;
    }

    private Map<String, Object> pessoa(String deviceId, long ts) {
        User u = users.get(deviceId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("deviceId", deviceId);
        o.put("nome", u == null ? null : u.nome);
        o.put("fotoPerfilUrl", u == null ? null : u.fotoPerfilUrl);
        o.put("timestamp", ts);
        return o;
    }

    private void apagarPost(String id) {
        Post p = posts.remove(id);
        dropFiles(p.imagemUrl, p.audioUrl, p.videoUrl);
        likes.remove("p:" + id);
        comments.values().removeIf(c -> {
            if (id.equals(c.postId)) likes.remove("c:" + c.id);
            return id.equals(c.postId);
        });
    }

    /** Removes the device's profile and everything it made, liked, viewed or blocked. */
    private void excluirConta(String d) {
        User u = users.remove(d);
        dropFiles(u.fotoPerfilUrl);
        new ArrayList<>(posts.values()).stream().filter(p -> d.equals(p.deviceId)).forEach(p -> apagarPost(p.id));
        comments.values().removeIf(c -> d.equals(c.deviceId));
        stories.values().removeIf(st -> {
            if (d.equals(st.deviceId)) dropFiles(st.imagemUrl, st.videoUrl, st.audioUrl);
            return d.equals(st.deviceId);
        });
        likes.values().forEach(set -> set.remove(d));
        views.values().forEach(v -> v.remove(d));
        reports.values().forEach(set -> set.remove(d));
        blocks.remove(d);
        blocks.values().forEach(m -> m.remove(d));
    }

    private void dropFiles(String... urls) {
        for (String url : urls) {
            if (url != null && url.startsWith(FILES)) files.remove(url.substring(FILES.length()));
        }
    }

    /** Stores the first file part of a multipart/form-data body; returns its public URL. */
    private String upload(byte[] body, String contentType) {
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int headStart = at + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) return null;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) return null;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fn.find()) {
                java.util.regex.Matcher ct = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                String ext = fn.group(1).contains(".") ? fn.group(1).substring(fn.group(1).lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
                String name = UUID.randomUUID() + ext.replaceAll("[^.a-z0-9]", "");
                files.put(name, java.util.Arrays.copyOfRange(body, headEnd + 4, next));
                fileTypes.put(name, ct.find() ? ct.group(1).trim() : StubServers.type(name));
                return FILES + name;
            }
            at = next + 2;
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (a[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
