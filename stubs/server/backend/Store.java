package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The back-end replacement's data, filled by the run or the test: the JSON documents that the
 * static hosts publish (site config, ad/feature/template configs, channel lists...) and the
 * device user numbers given out.
 */
public class Store {

    /** Published documents (maps, lists, strings, numbers...), by "host/path". */
    public final Map<String, Object> documents = new ConcurrentHashMap<>();

    /** Device user numbers, by "siteId/deviceId", in the order they were given out. */
    public final Map<String, Integer> deviceNumbers = new LinkedHashMap<>();

    /** Publishes a document at a URL such as "https://cms.example/json/config/site.sitejson". */
    public void publish(String url, Object document) {
        documents.put(key(url), document);
    }

    public static String key(String url) {
        String s = url.replaceFirst("^[a-z]+://", "");
        int q = s.indexOf('?');
        return q < 0 ? s : s.substring(0, q);
    }

    /** The device's number on the site: the one it was given, or the next free one. */
    public synchronized int deviceNumber(String siteId, String deviceId) {
        return deviceNumbers.computeIfAbsent(siteId + "/" + deviceId, k -> deviceNumbers.size() + 1);
    }

    /** Members (memberapi), by phone: id, phone, username, headimg, sex, integral, password (as the app signs it)... */
    public final Map<String, Map<String, Object>> members = new ConcurrentHashMap<>();

    /** The last login code issued to each phone. */
    public final Map<String, String> loginCodes = new ConcurrentHashMap<>();

    /** Sessions: the "us" token given at login, to the member's phone. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();

    /** Adds a member (a test's or a run's user) and returns its record. */
    public synchronized Map<String, Object> addMember(String phone, String username, String password) {
        Map<String, Object> member = new java.util.LinkedHashMap<>();
        member.put("id", "u" + (members.size() + 1));
        member.put("phone", phone);
        member.put("username", username);
        member.put("headimg", "");
        member.put("sex", 0);
        member.put("integral", 0);
        if (password != null) {
            member.put("password", password);
        }
        members.put(phone, member);
        return member;
    }
    /** Media accounts (mediaapi), by id: id, name, logo, description, groupCode, phone, recommend (1: in the recommended card)... */
    public final Map<String, Map<String, Object>> mediaAccounts = new java.util.concurrent.ConcurrentSkipListMap<>();
    /** Media groups: id, code, name and the channelCode they are listed under. */
    public final java.util.List<Map<String, Object>> mediaGroups = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The media ids each user (by id) follows. */
    public final Map<String, java.util.Set<String>> mediaFollows = new ConcurrentHashMap<>();
    /** The area tree of the media application forms: provinces {name, childAreaList: cities {name, childAreaList: counties}}. */
    public final java.util.List<Object> mediaAreas = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The last media application SMS code sent to each phone. */
    public final Map<String, String> mediaAuthCodes = new ConcurrentHashMap<>();
    /** Radio/TV (rftapi) live channels: id, title, type (1 TV, 2 radio), url, coverImg_s, liveProgramName, roomId... */
    public final java.util.List<Map<String, Object>> rftChannels = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Radio/TV programme guide entries: id, channelId, title, startTime and endTime (epoch ms), playBackUrl... */
    public final java.util.List<Map<String, Object>> rftEpg = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Radio/TV on-demand programmes: id, type, channelId, programName, cover, category, categoryId, isLiving... */
    public final java.util.List<Map<String, Object>> rftPrograms = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The kinds (1 TV, 2 radio) whose on-demand programmes are grouped in categories. */
    public final java.util.Set<Integer> rftCategorizedTypes = ConcurrentHashMap.newKeySet();
    /** Points (integralapi): the points each event code earns (e.g. "read", "share"), and the events already paid, as "userId/code/contentId". */
    public final Map<String, Integer> integralRules = new ConcurrentHashMap<>();
    public final java.util.Set<String> integralEvents = ConcurrentHashMap.newKeySet();

    /** The member with the given id, or null. */
    public Map<String, Object> memberById(String id) {
        for (Map<String, Object> member : members.values()) {
            if (member.get("id").equals(id)) {
                return member;
            }
        }
        return null;
    }
    /** Comments (contentapi): id, contentId, userId, username, headImg, txt, firstCommentId ("" for a first-level one), replyId, createTime, praiseNum. */
    public final java.util.List<Map<String, Object>> comments = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Comment praises, as "userId/commentId". */
    public final java.util.Set<String> commentPraises = ConcurrentHashMap.newKeySet();
    /** The word list of the text check: a comment holding one of these words is refused. */
    public final java.util.List<String> sensitiveWords = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The speech service's credentials that the back end gives out (appKey, token, expireTime in seconds). */
    public final Map<String, Object> speechToken = new ConcurrentHashMap<>();
    /** Push messages sent (operationapi), newest first: id, title, content, isTiming, timing, createtime, type, contentId, url. */
    public final java.util.List<Map<String, Object>> pushes = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Channel feeds (contentapi), by channel id (or alias for a virtual channel), in the order shown: the items (id, title, contentType, coverImg...), the carousel, the style cards and the pinned items. */
    public final Map<String, java.util.List<Map<String, Object>>> channelNews = new ConcurrentHashMap<>();
    public final Map<String, java.util.List<Map<String, Object>>> channelCarousels = new ConcurrentHashMap<>();
    public final Map<String, java.util.List<Map<String, Object>>> channelStyleCards = new ConcurrentHashMap<>();
    public final Map<String, java.util.List<Map<String, Object>>> channelTopNews = new ConcurrentHashMap<>();
    /** Numeric QR codes that the code check knows, to their holder: aac003 (name), aac002 (id number). */
    public final Map<String, Map<String, Object>> qrCodes = new ConcurrentHashMap<>();
    /** The media accounts' contents, newest first: news items (id, title, contentType, mediaId...) as the lists read them. */
    public final java.util.List<Map<String, Object>> mediaContents = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Articles (contentapi), by id: id, title, url (the page of its body), txt, contentType, linkType, isComment, isShield, openPraise, channelId... */
    public final Map<String, Map<String, Object>> articles = new ConcurrentHashMap<>();
    /** Content praises and collects, as "userId/contentId". */
    public final java.util.Set<String> contentPraises = ConcurrentHashMap.newKeySet();
    public final java.util.Set<String> collects = ConcurrentHashMap.newKeySet();
    /** Real-name verifications asked for (serviceapi ykb user-auth), by member id: name, idNo, ticket. */
    public final Map<String, Map<String, Object>> realNameRequests = new ConcurrentHashMap<>();
    /** Service hall (serviceapi): groups (id, groupname, pid ("" at the top), isHaveChild, sort) and services (id, servicename, name, icon, url, type, groupId). */
    public final java.util.List<Map<String, Object>> serviceGroups = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> services = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The common services of each user (by userId, or device id when signed out): service ids. */
    public final Map<String, java.util.Set<String>> frequentServices = new ConcurrentHashMap<>();
    /** Chunked uploads: the chunks received so far by file md5 (by chunk number), and the merged files by path. */
    public final Map<String, Map<Integer, byte[]>> uploadChunks = new ConcurrentHashMap<>();
    public final Map<String, byte[]> uploadedFiles = new ConcurrentHashMap<>();
    /** Points that each member invited earns the inviter (shown on the invite page). */
    public volatile int pointsPerInvite;

    /** The app's download page (contentapi getDownloadPage), drawn as the invite QR code. */
    public volatile String downloadPage;
    /** Shares counted (contentapi addShareCount), by content id. */
    public final Map<String, Integer> shareCounts = new ConcurrentHashMap<>();
    /** Reads counted (contentapi addReadCountByLog), by content id. */
    public final Map<String, Integer> readCounts = new ConcurrentHashMap<>();
    /** App opens recorded (auxiliaryapi statistic recordOpenApp), as "siteId/device number", in order. */
    public final java.util.List<String> appOpens = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Reporter connections (planningapi reporter), by id: id, connectionId, phone, state ("invited", "refused"). */
    public final Map<String, Map<String, Object>> reporterConnections = new ConcurrentHashMap<>();
    /** Reporters' shared locations, by user id: latitude, longitude, address; cancelling removes one. */
    public final Map<String, Map<String, Object>> reporterLocations = new ConcurrentHashMap<>();
    /** Service page tickets given out (serviceapi ykb url-auth): ticket to "userId service url". */
    public final Map<String, String> serviceTickets = new ConcurrentHashMap<>();
    /** media account applications as the forms sent them (mediaapi/api/media/applyMedia), with their document count */
    public final java.util.List<Map<String, String>> mediaApplications = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Feedback that users sent (FeedbackHandler), each with its reply once one is written. */
    public final java.util.List<Map<String, Object>> feedbacks = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Policy page (policyapi): labels (id, name) and policies (id, name, createTime, labelId), in order. */
    public final java.util.List<Map<String, Object>> policyLabels = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> policies = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Lives (sceneapi/liveapi): each live (id, title, state or liveState: 1 coming, 2 on air, 3 ended; begintime/startTime, cover...), in order; bookings as "userId/liveId"; a live's timeline reports and chat comments (each with its liveId), praise counts by live id, the gifts given. */
    public final java.util.List<Map<String, Object>> lives = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.Set<String> liveAdvances = ConcurrentHashMap.newKeySet();
    public final java.util.List<Map<String, Object>> liveReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> liveComments = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final Map<String, Integer> livePraises = new ConcurrentHashMap<>();
    public final java.util.List<Map<String, Object>> liveGifts = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Votes and surveys (voteapi, surveyapi): id -> detail (id, title, url of its page). */
    public final Map<String, Map<String, Object>> votes = new ConcurrentHashMap<>();
    public final Map<String, Map<String, Object>> surveys = new ConcurrentHashMap<>();
    /** Activity entries (entryapi): id -> detail (id, title, url, publishTime, isShare). */
    public final Map<String, Map<String, Object>> entries = new ConcurrentHashMap<>();
    /** news tips (burstapi/api/burst/): id, userId, content, phone, images, createTime, status, reply; newest last */
    public final java.util.List<Map<String, Object>> bursts = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The leaders pages: the leader channels (id, name) and the leaders (id, channelType = a channel id, leaderName, administrativeLevel, jobIntroduction...). */
    public final java.util.List<Map<String, Object>> leaderChannels = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> leaders = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Exams (ExamHandler): each with its type (1 fixed, 2 random, 3 stage), title and page (ryredirect). */
    public final java.util.List<Map<String, Object>> exams = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Special exams (ExamHandler), each with its title and page (url). */
    public final java.util.List<Map<String, Object>> examSpecials = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Answer records (ExamHandler): userId, title, score and createtime of each answered exam. */
    public final java.util.List<Map<String, Object>> examRecords = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The contents of each style card (by the card id), in order, for its "more" list. */
    public final Map<String, java.util.List<Map<String, Object>>> styleCardContents = new ConcurrentHashMap<>();
    /** Points paid to members (IntegralHandler): userId, title (the event code), integral and createtime. */
    public final java.util.List<Map<String, Object>> integralRecords = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Comments on media-account content (MediaCommentHandler) and the praises given to them ("userId/commentId"). */
    public final java.util.List<Map<String, Object>> mediaComments = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.Set<String> mediaCommentPraises = ConcurrentHashMap.newKeySet();
    /** Questions to media accounts (mediaId), their answers (questionId), and private letters (mediaId; a reply names replyTo): MediaAskHandler. */
    public final java.util.List<Map<String, Object>> mediaQuestions = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> mediaAnswers = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> mediaLetters = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Paipai posts by id (userId, title, playUrl, state "draft" or "published"): PaipaiHandler. */
    public final Map<String, Map<String, Object>> paipais = new ConcurrentHashMap<>();
    /** The e-paper's issues (PaperHandler). */
    public final java.util.List<Map<String, Object>> paperIssues = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Who praised which live ("userId/liveId"), and the names of the live gifts by present id. */
    public final java.util.Set<String> livePraisers = ConcurrentHashMap.newKeySet();
    public final Map<String, String> liveGiftNames = new ConcurrentHashMap<>();
    /** The recommendation service: the items recommended for each ad spot (itemId, rec_time, picList, nativeData = a news item). */
    public final Map<String, java.util.List<Map<String, Object>>> recommendItems = new java.util.concurrent.ConcurrentHashMap<>();
    /** The users' sign-ups to activity entries (entryapi/third): userId, entryCode, name, coverImg, entryStatus, url. */
    public final java.util.List<Map<String, Object>> userEntries = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Content scan (ProfileAuditHandler): the security tokens given out, and the picture URLs that the image scan blocks. */
    public final java.util.Set<String> scanTokens = ConcurrentHashMap.newKeySet();
    public final java.util.Set<String> refusedImages = ConcurrentHashMap.newKeySet();
    /** Radio/TV channel activities: channelId, activityId, activityName, activityType, activityUrl. */
    public final java.util.List<Map<String, Object>> rftActivities = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Radio/TV chat messages: id, channelId, programId, userId, userName, userIcon, txt, resourceType, resourcePath, resourceLength, commentType, activityUrl, audited (true once passed review), auditTime ("yyyy-MM-dd HH:mm:ss"). */
    public final java.util.List<Map<String, Object>> rftMessages = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Shots (activityapi material), in the order posted: id, userId, title, cover, url (the video), createTime. */
    public final java.util.List<Map<String, Object>> shots = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Users who opened a personal paipai account (agreed to its terms): PaipaiHandler. */
    public final java.util.Set<String> paipaiAccounts = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Comments on radio/TV on-demand programmes, in the order posted: id, vodId, userId, userName, userIcon, txt, level, createtime ("yyyy-MM-dd HH:mm:ss"). */
    public final java.util.List<Map<String, Object>> rftProgramComments = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** O2O accounts: the account id of each O2O user token, and the rows of each account (accountId, createTime "yyyy-MM-dd HH:mm:ss", info, amount, flow 1 income / 2 expense) in the order made. */
    public final Map<String, String> o2oTokens = new ConcurrentHashMap<>();
    public final java.util.List<Map<String, Object>> accountDetails = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Radio/TV on-demand recordings of the programmes and the snippets cut from them: id, programId, pid (the recording a snippet is cut from; none for a whole recording), title, summary, coverImg, playUrl, shareUrl, createtime, period, type; playCount counts the plays. */
    public final java.util.List<Map<String, Object>> rftVods = new java.util.concurrent.CopyOnWriteArrayList<>();
    // (each API area's data goes above this line)
}
