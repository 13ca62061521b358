package com.privitro.adultexamination.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.privitro.adultexamination.server.StubServer.fail;
import static com.privitro.adultexamination.server.StubServer.has;
import static com.privitro.adultexamination.server.StubServer.num;
import static com.privitro.adultexamination.server.StubServer.pick;
import static com.privitro.adultexamination.server.StubServer.str;

/**
 * Stub server paths of papers, exams and knowledge exercises (MsProduct) and the old question
 * bank (Intopic). The server keeps the answers, time and wrong answers, and scores them against
 * the seeded right answers. Starting an exam or exercise needs a bought teach plan that teaches
 * the subject; the Intopic lists answer without one and report can_write 2.
 */
final class ExamRoutes {
    /** One exam of a paper or one exercise: its questions, answers and seconds used. */
    static final class Attempt {
        final String id;
        final String sid;
        final String name;
        final JsonObject paper;
        final List<JsonObject> questions;
        final Map<String, String> answers = new LinkedHashMap<>();
        int seconds;
        boolean ended;

        Attempt(String id, String sid, String name, JsonObject paper, List<JsonObject> questions) {
            this.id = id;
            this.sid = sid;
            this.name = name;
            this.paper = paper;
            this.questions = questions;
        }
    }

    private static final List<String> CLOZE = Arrays.asList("完形填空题", "综合题", "填空题");
    private final StubServer s;
    private final ShopRoutes shop;
    private final Map<String, Attempt> exams = new LinkedHashMap<>();
    private final Map<String, Attempt> exercises = new LinkedHashMap<>();
    /** student -> (question id -> time of the wrong answer) */
    private final Map<String, Map<String, String>> wrongBook = new HashMap<>();

    ExamRoutes(StubServer s, ShopRoutes shop) {
        this.s = s;
        this.shop = shop;
    }

    // ---------------------------------------------------------------- scoring

    JsonObject question(String id) {
        return s.find("questions", "questionId", id);
    }

    private static boolean isChoice(JsonObject q) {
        String d = str(q, "questionTypeDesc");
        return d.contains("单选") || d.contains("多选") || d.contains("判断") || d.contains("不定项");
    }

    /** Choice: the right keys joined by ","; cloze: the blanks joined by "|"; else the seeded text. */
    static String rightAnswer(JsonObject q) {
        if (q.has("rightAnswer")) return str(q, "rightAnswer");
        StringBuilder b = new StringBuilder();
        boolean cloze = CLOZE.contains(str(q, "questionTypeDesc"));
        for (JsonElement e : q.getAsJsonArray("answerItemList")) {
            JsonObject o = e.getAsJsonObject();
            if (cloze || o.get("right").getAsBoolean()) {
                b.append(b.length() > 0 ? (cloze ? "|" : ",") : "").append(str(o, cloze ? "answerText" : "answerKey"));
            }
        }
        return b.toString();
    }

    /** Choice keys compare as sets ("C,A" = "A,C"); texts ignore case, spaces and end marks. */
    static boolean isRight(JsonObject q, String answer) {
        String right = rightAnswer(q);
        if (isChoice(q)) {
            return new TreeSet<>(Arrays.asList(answer.toUpperCase().split("[,，\\s]+")))
                    .equals(new TreeSet<>(Arrays.asList(right.toUpperCase().split(","))));
        }
        String[] a = answer.split("\\|", -1);
        String[] r = right.split("\\|", -1);
        if (a.length != r.length) return false;
        for (int i = 0; i < a.length; i++) if (!plain(a[i]).equals(plain(r[i]))) return false;
        return true;
    }

    private static String plain(String t) {
        return t.replaceAll("[\\s。.;；]+", "").toLowerCase();
    }

    private int rightCount(Attempt a) {
        int n = 0;
        for (JsonObject q : a.questions) {
            String given = a.answers.get(str(q, "questionId"));
            if (given != null && isRight(q, given)) n++;
        }
        return n;
    }

    /** The question as the app shows it, with this attempt's answer and answer-card state. */
    private JsonObject view(JsonObject q, Attempt a) {
        JsonObject v = pick(q, "questionId", "questionTypeDesc", "questionContent", "answerItemList", "analysis");
        v.addProperty("rightAnswer", rightAnswer(q));
        String given = a.answers.get(str(q, "questionId"));
        v.addProperty("isUserAnswer", given == null ? 0 : 1);
        if (given != null) v.addProperty("userAnswer", given);
        // 1 answered, 2 right, 3 wrong (after hand-in), 4 not answered
        v.addProperty("answerCardState", given == null ? 4 : !a.ended ? 1 : isRight(q, given) ? 2 : 3);
        return v;
    }

    // ---------------------------------------------------------------- attempts

    private JsonObject needPaper(String id) {
        JsonObject p = s.find("papers", "id", id);
        if (p == null) throw fail("试卷不存在");
        return p;
    }

    private List<JsonObject> paperQuestions(JsonObject paper) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement g : paper.getAsJsonArray("groups")) {
            for (JsonElement id : g.getAsJsonObject().getAsJsonArray("questions")) l.add(question(id.getAsString()));
        }
        return l;
    }

    /** The student's attempt with the id from the request key; refused if absent or not theirs. */
    private Attempt attempt(StubServer.Req q, String key) {
        Attempt a = (key.equals("exam_id") ? exams : exercises).get(q.need(key));
        if (a == null || !a.sid.equals(q.sid())) throw fail(key.equals("exam_id") ? "考试不存在" : "练习不存在");
        return a;
    }

    /** The student's latest attempt of the paper that is open (ended false) or ended (true). */
    private Attempt latest(String sid, JsonObject paper, boolean ended) {
        Attempt found = null;
        for (Attempt a : exams.values()) {
            if (a.sid.equals(sid) && a.paper.equals(paper) && a.ended == ended) found = a;
        }
        return found;
    }

    private void needSubject(StubServer.Req q, String subjectId) {
        if (!shop.ownsSubject(q.sid(), subjectId)) throw fail("请先购买课程");
    }

    /** Checks that the bought teach plan teaches the requested subject. */
    private String ownedPlanSubject(StubServer.Req q) {
        if (!shop.ownsPlan(q.sid(), q.need("teachPlanId"))) throw fail("请先购买课程");
        if (!has(shop.plan(q.get("teachPlanId")).getAsJsonArray("subjects"), q.need("subjectId"))) throw fail("科目不存在");
        return q.get("subjectId");
    }

    private List<JsonObject> papers(String subjectId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement p : s.seed.getAsJsonArray("papers")) {
            if (str(p.getAsJsonObject(), "subjectId").equals(subjectId)) l.add(p.getAsJsonObject());
        }
        return l;
    }

    private static String hms(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static String rate(int right, int total) {
        return (total == 0 ? 0 : Math.round(right * 100.0 / total)) + "%";
    }

    private JsonObject answer(StubServer.Req q, Attempt a) {
        if (a.ended) throw fail("已交卷，不能再作答");
        if (a.paper != null && a.seconds >= num(a.paper, "duration")) throw fail("考试时间已到");
        String qid = q.need("questionId");
        JsonObject question = null;
        for (JsonObject x : a.questions) if (str(x, "questionId").equals(qid)) question = x;
        if (question == null) throw fail("题目不存在");
        String given = q.need("answer");
        a.answers.put(qid, given);
        boolean right = isRight(question, given);
        if (!right) {
            if (!wrongBook.containsKey(a.sid)) wrongBook.put(a.sid, new LinkedHashMap<String, String>());
            wrongBook.get(a.sid).put(qid, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(s.now())));
        }
        return s.ok(null);
    }

    private JsonObject syncTime(StubServer.Req q, Attempt a) {
        int sec = q.num("seconds", 0);
        if (sec <= 0 || sec > 60) throw fail("seconds 须在 1-60 之间");
        if (!a.ended) a.seconds += sec;
        return s.ok(null);
    }

    private JsonObject result(Attempt a, String idKey, String nameKey) {
        if (!a.ended) throw fail("尚未交卷");
        int right = rightCount(a);
        int total = a.questions.size();
        JsonObject d = new JsonObject();
        d.addProperty(idKey, Integer.parseInt(a.id));
        d.addProperty(nameKey, a.name);
        d.addProperty("correctRate", rate(right, total));
        d.addProperty("useTime", hms(a.seconds));
        d.addProperty("useSeconds", a.seconds);
        d.addProperty("questionCount", total);
        d.addProperty("doneNum", a.answers.size());
        d.addProperty("rightNum", right);
        d.addProperty("wrongNum", a.answers.size() - right);
        d.addProperty("score", String.valueOf(total == 0 ? 0 : Math.round(right * 100.0 / total)));
        return s.ok(d);
    }

    // ---------------------------------------------------------------- routes

    void register() {
        s.on("MsProduct/getProductExercise", q -> {
            JsonArray info = new JsonArray();
            for (JsonObject p : papers(ownedPlanSubject(q))) info.add(pick(p, "id", "paperName"));
            JsonObject d = new JsonObject();
            d.add("info", info);
            return s.ok(d);
        });
        s.on("MsProduct/getKnowledgeList", q -> {
            String subjectId = ownedPlanSubject(q);
            JsonElement tree = s.seed.getAsJsonObject("knowledge").get(subjectId);
            JsonArray list = tree == null ? new JsonArray() : tree.deepCopy().getAsJsonArray();
            for (JsonElement n : list) {
                JsonObject node = n.getAsJsonObject();
                for (JsonElement c : node.getAsJsonArray("children")) {
                    c.getAsJsonObject().addProperty("count", knowledgeQuestions(subjectId, c.getAsJsonObject()).size());
                }
                node.addProperty("count", knowledgeQuestions(subjectId, node).size());
            }
            return s.ok(list);
        });
        s.on("MsProduct/getListPapers", q -> {
            List<JsonObject> papers = papers(ownedPlanSubject(q));
            JsonArray groups = new JsonArray();
            for (int k = 56; k <= 58; k++) {
                JsonArray v = new JsonArray();
                for (JsonObject p : papers) if (num(p, "k") == k) v.add(paperRow(q.sid(), p));
                JsonObject g = new JsonObject();
                g.addProperty("k", k);
                g.add("v", v);
                groups.add(g);
            }
            return s.ok(groups);
        });
        s.on("MsProduct/startExam", q -> {
            JsonObject paper = needPaper(q.need("paperId"));
            needSubject(q, str(paper, "subjectId"));
            if (!q.get("teachPlanId").isEmpty()) ownedPlanSubject(q);
            Attempt a = latest(q.sid(), paper, false);
            if (a == null) {
                a = new Attempt(String.valueOf(801 + exams.size()), q.sid(), str(paper, "paperName"), paper, paperQuestions(paper));
                exams.put(a.id, a);
            }
            JsonObject d = new JsonObject();
            d.addProperty("exam_id", Integer.parseInt(a.id));
            return s.ok(d);
        });
        s.on("MsProduct/startExercise", q -> {
            String subjectId = q.need("subjectId");
            needSubject(q, subjectId);
            String nodeId = q.get("knowledgeSystemId");
            List<JsonObject> qs;
            String name = "随机练习";
            if (nodeId.isEmpty()) {
                qs = knowledgeQuestions(subjectId, null);
                Collections.shuffle(qs, s.random);
                qs = new ArrayList<>(qs.subList(0, Math.min(5, qs.size())));
            } else {
                JsonObject node = knowledgeNode(subjectId, nodeId);
                if (node == null) throw fail("知识点不存在");
                qs = knowledgeQuestions(subjectId, node);
                name = str(node, "name");
            }
            if (qs.isEmpty()) throw fail("暂无题目");
            Attempt a = new Attempt(String.valueOf(901 + exercises.size()), q.sid(), name, null, qs);
            exercises.put(a.id, a);
            JsonObject d = new JsonObject();
            d.addProperty("exercise_id", Integer.parseInt(a.id));
            return s.ok(d);
        });
        s.on("MsProduct/getPaperQuestions", q -> {
            Attempt a = attempt(q, "exam_id");
            JsonArray groups = new JsonArray();
            for (JsonElement e : a.paper.getAsJsonArray("groups")) {
                JsonArray list = new JsonArray();
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("questions")) list.add(view(question(id.getAsString()), a));
                JsonObject g = pick(e.getAsJsonObject(), "groupName");
                g.add("questionList", list);
                groups.add(g);
            }
            JsonObject d = new JsonObject();
            d.addProperty("duration_format", hms(Math.max(0, num(a.paper, "duration") - a.seconds)));
            d.add("groupList", groups);
            return s.ok(d);
        });
        s.on("MsProduct/getKnowledgeQuestions", q -> {
            Attempt a = attempt(q, "exercise_id");
            JsonArray list = new JsonArray();
            for (JsonObject x : a.questions) list.add(view(x, a));
            return s.ok(list);
        });
        s.on("MsProduct/doPaper", q -> answer(q, attempt(q, "exam_id")));
        s.on("MsProduct/doExercise", q -> answer(q, attempt(q, "exercise_id")));
        s.on("MsProduct/syncExamTime", q -> syncTime(q, attempt(q, "exam_id")));
        s.on("MsProduct/syncExerciseTime", q -> syncTime(q, attempt(q, "exercise_id")));
        s.on("MsProduct/endExam", q -> {
            attempt(q, "exam_id").ended = true;
            return s.reply("1", "已交卷", null);
        });
        s.on("MsProduct/endExercise", q -> {
            attempt(q, "exercise_id").ended = true;
            return s.reply("1", "已交卷", null);
        });
        s.on("MsProduct/getExamResult", q -> result(attempt(q, "exam_id"), "exam_id", "paperName"));
        s.on("MsProduct/getExerciseResult", q -> result(attempt(q, "exercise_id"), "exercise_id", "knowledgeName"));

        s.on("Intopic/indexExt", q -> {
            JsonArray subjects = new JsonArray();
            for (JsonElement e : s.seed.getAsJsonArray("subjects")) {
                JsonObject o = new JsonObject();
                o.addProperty("subject_id", str(e.getAsJsonObject(), "subjectId"));
                o.addProperty("subject_name", str(e.getAsJsonObject(), "subjectName"));
                subjects.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("subject_info", subjects);
            d.add("sub_info", subInfo(q.sid(), str(subjects.get(0).getAsJsonObject(), "subject_id")));
            return s.ok(d);
        });
        s.on("Intopic/get_sub_exams", q -> s.ok(subInfo(q.sid(), q.need("subject_id"))));
        s.on("Intopic/gettestparer", q -> {
            int k = q.num("type", 1) == 2 ? 58 : 57;
            JsonArray list = new JsonArray();
            for (JsonObject p : papers(q.need("subject_id"))) if (num(p, "k") == k) list.add(chapterRow(q.sid(), p));
            return s.ok(list);
        });
        s.on("Intopic/mywrong", q -> {
            List<JsonObject> list = new ArrayList<>();
            Map<String, String> book = wrongBook.get(q.sid());
            for (Map.Entry<String, String> w : book == null ? new HashMap<String, String>().entrySet() : book.entrySet()) {
                JsonObject x = question(w.getKey());
                if (!q.get("subject_id").isEmpty() && !str(x, "subjectId").equals(q.get("subject_id"))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("qst_id", w.getKey());
                r.addProperty("subject_id", str(x, "subjectId"));
                r.addProperty("qst_type_desc", str(x, "questionTypeDesc"));
                r.addProperty("qst_content", str(x, "questionContent"));
                r.addProperty("right_answer", rightAnswer(x));
                r.addProperty("analysis", str(x, "analysis"));
                r.addProperty("add_time", w.getValue());
                list.add(0, r);
            }
            return s.ok(list);
        });
        // nothing in the app adds to the collection, so it stays empty
        s.on("Intopic/mycollection", q -> s.ok(new JsonArray()));
    }

    private JsonObject knowledgeNode(String subjectId, String id) {
        JsonElement tree = s.seed.getAsJsonObject("knowledge").get(subjectId);
        for (JsonElement n : tree == null ? new JsonArray() : tree.getAsJsonArray()) {
            if (str(n.getAsJsonObject(), "id").equals(id)) return n.getAsJsonObject();
            for (JsonElement c : n.getAsJsonObject().getAsJsonArray("children")) {
                if (str(c.getAsJsonObject(), "id").equals(id)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** The subject's questions of the knowledge node and its children (node null = all). */
    private List<JsonObject> knowledgeQuestions(String subjectId, JsonObject node) {
        List<String> ids = new ArrayList<>();
        if (node != null) {
            ids.add(str(node, "id"));
            if (node.has("children")) {
                for (JsonElement c : node.getAsJsonArray("children")) ids.add(str(c.getAsJsonObject(), "id"));
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("questions")) {
            JsonObject x = e.getAsJsonObject();
            if (str(x, "subjectId").equals(subjectId) && (node == null || ids.contains(str(x, "knowledgeId")))) l.add(x);
        }
        return l;
    }

    private JsonObject paperRow(String sid, JsonObject paper) {
        Attempt open = latest(sid, paper, false);
        Attempt done = latest(sid, paper, true);
        JsonObject v = pick(paper, "id", "paperName");
        v.addProperty("exam_status", open != null ? 1 : 0);
        v.addProperty("exam_id", done != null ? Integer.parseInt(done.id) : open != null ? Integer.parseInt(open.id) : 0);
        v.addProperty("doneNum", open != null ? open.answers.size() : done != null ? done.answers.size() : 0);
        v.addProperty("questionCount", paperQuestions(paper).size());
        v.addProperty("lastCorrectRate", done == null ? "0%" : rate(rightCount(done), done.questions.size()));
        v.addProperty("hasResult", done != null ? 1 : 0);
        return v;
    }

    /** A paper as a chapter / test paper of the old question bank; exam_id there is the paper id. */
    private JsonObject chapterRow(String sid, JsonObject paper) {
        Attempt a = latest(sid, paper, false);
        if (a == null) a = latest(sid, paper, true);
        JsonObject c = new JsonObject();
        c.addProperty("exam_id", str(paper, "id"));
        c.addProperty("exam_name", str(paper, "paperName"));
        c.addProperty("qst_count", paperQuestions(paper).size());
        c.addProperty("writed_count", a == null ? 0 : a.answers.size());
        c.addProperty("can_write", shop.ownsSubject(sid, str(paper, "subjectId")) ? 1 : 2);
        return c;
    }

    private JsonObject subInfo(String sid, String subjectId) {
        JsonArray chapters = new JsonArray();
        for (JsonObject p : papers(subjectId)) chapters.add(chapterRow(sid, p));
        JsonObject d = new JsonObject();
        d.addProperty("sub_can_write", shop.ownsSubject(sid, subjectId) ? 1 : 2);
        d.add("ad_info", s.seed.get("bank_ad"));
        d.add("chapter_exam_info", chapters);
        return d;
    }
}
