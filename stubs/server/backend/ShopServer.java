/*
 * Stand-in for the shop's backend, which cannot be had: a small working replacement written from the app's callers.
 * It runs on the JDK's com.sun.net.httpserver at 127.0.0.1 and is reached through the JVM proxy setting
 * (http.proxyHost/http.proxyPort), so requests arrive with the app's absolute URLs; it routes on the path.
 * State lives in memory, seeded from stubs/server/seed.json. Replies are {"RstBoot":"成功"|"失败","RstMsg":…,"Results":…}.
 * Run standalone: java -cp <test classpath> backend.ShopServer [port] [seed.json]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ShopServer {
	static final String IMG = "http://img.shopapp.example/";
	static final String[] DETAIL = {"brandcode", "brandname", "discount", "endtime", "favoritesCount", "goodscode",
			"goodsdescription", "goodsname", "goodsnumber", "goodstypecode", "inventory", "inventorystate", "maximum",
			"newprice", "originalprice", "photoaddress", "promotionsactivitycode", "recommendindex", "starttime", "state"};
	static final String[] LISTED = {"brandcode", "brandname", "discount", "goodscode", "goodsname", "goodsdescription",
			"inventorystate", "newprice", "originalprice", "photoaddress", "photoimages", "recommendindex", "state",
			"starttime", "endtime", "logo", "url", "brandurl", "specialtype"};
	static final String[] STYLE = {"EANCode", "Eof", "discount", "goodscode", "inventory", "newprice", "originalprice",
			"realsalesvolume", "salesbase", "style", "stylename", "stylenumber", "weight"};
	static final String[] ORDER = {"ordercode", "userid", "ordergoodsname", "paymentamount", "receive_provice",
			"receive_city", "receive_area", "addtime", "payablementamount", "receive_sheet", "receiveaddress", "recipient",
			"postcode", "phone", "logisticsstate", "paystate", "state", "orderstate", "logisticfee"};
	static final String[] ADDRESS = {"recaddid", "recipients", "recipientsphone", "detailedaddress", "postcode",
			"recip_provice", "recip_city", "recip_area", "isdefault"};

	final HttpServer http;
	final Path seed;
	JsonObject db;
	final Map<String, String> sms = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	long startedAt;
	int serial;

	public ShopServer(int port, Path seed) throws IOException {
		this.seed = seed;
		reset();
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::exchange);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088,
				Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json"));
		System.out.println("shop backend on 127.0.0.1:" + server.port() + " (use it as http.proxyHost/http.proxyPort)");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Reloads the seed: every change since the start or the last reset is dropped. */
	public synchronized void reset() {
		try {
			db = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("seed " + seed, e);
		}
		sms.clear();
		uploads.clear();
		startedAt = System.currentTimeMillis();
		serial = 100;
		for (JsonObject g : all("goods")) {
			normalizeGoods(g);
		}
		for (JsonObject o : all("orders")) {
			normalizeOrder(o);
		}
	}

	/** The last code "texted" to this phone by Registration!vcode.html, or null. */
	public synchronized String lastSmsCode(String phone) {
		return sms.get(phone);
	}

	/** The live state (the seed's lists as changed by requests); lock on the server when reading it from a test. */
	public JsonObject state() {
		return db;
	}

	// ---------------------------------------------------------------- http

	void exchange(HttpExchange ex) throws IOException {
		Object reply;
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			}
			String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
			Map<String, String> p = form(uri.getRawQuery());
			p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			synchronized (this) {
				reply = route(host, path, p);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = fail("服务器错误：" + e);
		}
		byte[] body;
		String type;
		if (reply instanceof byte[]) {
			body = (byte[]) reply;
			type = body.length > 1 && body[0] == (byte) 0x89 ? "image/png"
					: body.length > 1 && body[0] == (byte) 0xFF ? "image/jpeg" : "application/octet-stream";
		} else if (reply instanceof String) {
			body = ((String) reply).getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=UTF-8";
		} else if (reply != null) {
			body = reply.toString().getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=UTF-8";
		} else {
			body = "not found".getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> form(String raw) {
		Map<String, String> p = new LinkedHashMap<>();
		if (raw == null || raw.isEmpty()) {
			return p;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return p;
	}

	Object route(String host, String path, Map<String, String> p) {
		switch (path) {
		// account (issue 2)
		case "Registration!vcode.html": return sendCode(p);
		case "Registration!index.html": return register(p);
		case "login!login.html": return login(p);
		case "Login!forget_password.html": return checkForgetCode(p);
		case "Login!reset_password.html": return resetPassword(p);
		case "Login!forget_password1.html": return changePassword(p);
		case "Upgrade!UpgradeAndroid.html": return ok(pick(db.getAsJsonObject("upgrade"), "edition", "linkurl"));
		// seckill tab and messages (issue 6)
		case "Main!Spikemenu.html": return ok(array(menus("seckill")));
		case "Main!SpikeGoods.html": return seckill(p);
		case "MessageList!tpoMessage.html": return ok(messages(p, m -> "否".equals(s(m, "isread")) && "秒杀预告".equals(s(m, "pushtype"))));
		case "MessageList!MessageList.html": return userByPhone(arg(p, "useraccount")) == null ? fail("请先登录") : ok(messages(p, m -> true));
		case "MessageList!changeRead.html": return markRead(p);
		// account and settings (issue 7)
		case "User!getAccount.html": return user(p) == null ? fail("请先登录") : ok(account(user(p)));
		case "User!editAccount.html": return editAccount(p);
		// shop, search, goods, special topics (issue 8)
		case "search!index.html": return ok(listed(page(all("goods"), p), ""));
		case "Search!searchkeywrods.html": return ok(listed(page(sorted(search(arg(p, "keywords")), arg(p, "sortord"), ""), p), ""));
		case "Search!SearchKeyWrods.html": return ok(listed(arg(p, "barcode").isEmpty() ? new ArrayList<>()
				: where("goods", g -> g == goodsByBarcode(arg(p, "barcode"))), ""));
		case "shoppingmall!GetGoodsType.html": return ok(list("goodstypes"));
		case "Ad!index.html": return ok(array(where("ads", a -> "启用".equals(s(a, "state")))));
		case "shoppingmall!getgoodslist.html": return ok(listed(page(sorted(where("goods", g -> arg(p, "type").isEmpty()
				|| "全部".equals(arg(p, "type")) || arg(p, "type").equals(s(g, "goodstypecode"))
				|| arg(p, "type").equals(typeName(g))), arg(p, "sortord"), arg(p, "orderasc")), p), ""));
		case "Main!GoodsList.html": return goodsDetail(p);
		case "main!menulist.html": return ok(array(menus("specialtypes")));
		case "main!menu.html": return ok(array(page(where("specials", t -> arg(p, "typename").equals(s(t, "typename"))), p)
				.stream().map(this::topic).collect(Collectors.toList())));
		case "Main!Goods.html": return specialGoods(p);
		case "Goods!detail.html": return goods(arg(p, "gid")) == null ? null : goodsPage(goods(arg(p, "gid")));
		case "shoppingcart!getShoppingCartGoodsCount.html": return user(p) == null ? fail("请先登录")
				: ok(obj("ordersnum", where("carts", c -> arg(p, "userid").equals(s(c, "userid"))).stream()
						.mapToInt(c -> (int) num(s(c, "qty"))).sum()));
		// cart, settlement, orders, payment (issue 9)
		case "Shoppingcart!addShoppingCart.html": return addToCart(p);
		case "Shoppingcart!index.html": return user(p) == null ? fail("请先登录") : cart(p);
		case "Shoppingcart!setShoppingCart.html": return setCartRow(p, arg(p, "qyt"), null);
		case "Shoppingcart!setShoppingCartStyle.html": return setCartRow(p, null, arg(p, "style"));
		case "Shoppingcart!removeShoppingCart.html": return removeFromCart(p);
		case "Recipientsaddress!Getrecipientadress.html": return ok(addresses(p));
		case "order!settlement.html": return settlement(p);
		case "order!placeOrder.html": return placeOrder(p);
		case "order!getPayInfo.html": return payInfo(p);
		// mine: orders, logistics, returns, evaluations, addresses, coupons, head photo, info pages (issue 10)
		case "user!order.html": return orders(p);
		case "Order!unsetOrder.html": return cancelOrder(p);
		case "Order!logistics.html": return logistics(p);
		case "Order!returnOrder.html": return ok(db.getAsJsonObject("returntypes"));
		case "Order!createReturnOrder.html": return createReturn(p);
		case "User!returnsExchanges.html": return ok(array(page(where("returns", r -> arg(p, "userid").equals(s(r, "userid"))), p)
				.stream().map(this::returned).collect(Collectors.toList())));
		case "User!appraise.html": return appraise(p);
		case "User!getcommentorder.html": return ok(array(page(evaluations(p), p)));
		case "Recipientsaddress!Saverecipientsaddress.html": return saveAddress(p);
		case "Recipientsaddress!Delrecipientsaddress.html": return deleteAddress(p);
		case "Vouchers!index.html": return coupons(p);
		case "Vouchers!Voucher.html": return redeem(p);
		case "Login!pic_upload.html": return setHead(p);
		case "User!aboutUs.html": return page(first("pages", x -> arg(p, "id").equals(s(x, "id"))));
		// encyclopedia: expert topics, articles, questions and answers (issue 11)
		case "Encyclopedias.html": return ok(array(all("topics").stream().map(t -> pick(t, "description", "pid", "theme", "themeimages", "url"))
				.collect(Collectors.toList())));
		case "Encyclopedias!pushMessage.html": return ok(array(where("messages", m -> arg(p, "userid").equals(s(m, "userid"))
				&& "孕育百科".equals(s(m, "pushtype")) && "否".equals(s(m, "isread"))).stream().map(m -> pick(m, "id", "pushtitle"))
				.collect(Collectors.toList())));
		case "Encyclopedias!pushClick.html": return pushClick(p);
		case "Myencyclopedia!index.html": return ok(array(page(threads(p), p)));
		case "Question!mumClassroom.html": return ok(array(page(threads(p), p).stream().map(this::classroom).collect(Collectors.toList())));
		case "Myencyclopedia!Userful.html": return useful(p);
		case "Question!addQuestion.html": return ask(p);
		case "s": return "article.example".equals(host) ? page(first("articles", a -> arg(p, "id").equals(s(a, "id")))) : null;
		// stores and promotions (issue 12)
		case "store!storemap.html": return ok(stores(p));
		case "Store!index.html": return ok(array(all("promotions").stream().map(a -> {
			JsonObject one = pick(a, "activityenddt", "activitystartdt", "activitytitle", "id", "photoaddress", "storecode", "storename");
			one.addProperty("activitycontent", "http://api.shopapp.example/Store!activity.html?id=" + s(a, "id"));
			return one;
		}).collect(Collectors.toList())));
		case "Store!activity.html": return promotionPage(first("promotions", a -> arg(p, "id").equals(s(a, "id"))));
		// pictures: seeded names get a placeholder, uploads are served back
		case "upload!uploadimg.html": return upload(p);
		case "download/app.apk": return "PK-not-a-real-package".getBytes(StandardCharsets.UTF_8);
		default:
			if (!host.startsWith("img.")) {
				return null;
			}
			return path.startsWith("images/") ? placeholderPng(path) : uploads.get(path);
		}
	}

	// ---------------------------------------------------------------- account

	Object sendCode(Map<String, String> p) {
		String phone = arg(p, "telphone");
		if (!phone.matches("1\\d{10}")) {
			return fail("请输入正确的手机号");
		}
		boolean known = userByPhone(phone) != null;
		if ("register".equals(arg(p, "type")) && known) {
			return fail("该手机号已注册");
		}
		if (!"register".equals(arg(p, "type")) && !known) {
			return fail("该手机号未注册");
		}
		// The code is only printed to standard output here; no SMS is sent.
		String code = String.format("%06d", new Random().nextInt(1000000));
		sms.put(phone, code);
		System.out.println("[SMS to " + phone + "] 您的验证码是" + code);
		return done("验证码已发送");
	}

	boolean codeMatches(String phone, String code) {
		return !code.isEmpty() && code.equals(sms.get(phone));
	}

	Object register(Map<String, String> p) {
		String phone = arg(p, "telphone"), password = arg(p, "password");
		if (phone.isEmpty() || password.isEmpty()) {
			return fail("请将信息输入完整");
		}
		if (!password.equals(arg(p, "rpassword"))) {
			return fail("两次密码不一致");
		}
		if (userByPhone(phone) != null) {
			return fail("该手机号已注册");
		}
		if (!codeMatches(phone, arg(p, "vcode"))) {
			return fail("验证码错误");
		}
		sms.remove(phone);
		list("users").add(obj("userid", String.valueOf(10001 + list("users").size()), "useraccount", phone,
				"usermobile", phone, "password", password, "usernickname", phone, "userhead", "", "credits", "0",
				"year", "", "month", "", "day", "", "babysex", "", "invitecode", arg(p, "invitecode")));
		return done("注册成功");
	}

	Object login(Map<String, String> p) {
		String name = arg(p, "username");
		JsonObject u = first("users", x -> name.equals(s(x, "usermobile")) || name.equals(s(x, "useraccount")));
		if (u == null) {
			return fail("用户不存在");
		}
		if (!s(u, "password").equals(arg(p, "password"))) {
			return fail("密码错误");
		}
		JsonArray r = new JsonArray();
		r.add(pick(u, "credits", "useraccount", "userhead", "userid", "usermobile", "usernickname"));
		return ok(r, "登录成功");
	}

	Object checkForgetCode(Map<String, String> p) {
		String phone = arg(p, "telphone");
		JsonObject u = userByPhone(phone);
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (!codeMatches(phone, arg(p, "vcode"))) {
			return fail("验证码错误");
		}
		sms.remove(phone);
		u.addProperty("resetAllowed", true);
		return ok(s(u, "userid"));
	}

	Object resetPassword(Map<String, String> p) {
		JsonObject u = user(p);
		if (u == null || !u.has("resetAllowed")) {
			return fail("请先验证手机号");
		}
		if (arg(p, "password").isEmpty()) {
			return fail("密码不能为空");
		}
		u.remove("resetAllowed");
		u.addProperty("password", arg(p, "password"));
		return done("密码修改成功");
	}

	Object changePassword(Map<String, String> p) {
		String phone = arg(p, "telphone");
		JsonObject u = userByPhone(phone);
		if (u == null) {
			return fail("该手机号未注册");
		}
		if (!codeMatches(phone, arg(p, "vcode"))) {
			return fail("验证码错误");
		}
		if (!s(u, "password").equals(arg(p, "opassword"))) {
			return fail("原密码错误");
		}
		if (arg(p, "password").isEmpty()) {
			return fail("密码不能为空");
		}
		sms.remove(phone);
		u.addProperty("password", arg(p, "password"));
		return done("修改成功");
	}

	JsonObject user(Map<String, String> p) {
		String id = arg(p, "userid");
		return first("users", u -> id.equals(s(u, "userid")));
	}

	JsonObject userByPhone(String phone) {
		return first("users", u -> phone.equals(s(u, "usermobile")));
	}

	static JsonObject account(JsonObject u) {
		JsonObject a = pick(u, "usermobile", "usernickname", "userid", "year", "month", "day", "babysex");
		a.addProperty("id", s(u, "userid"));
		return a;
	}

	Object editAccount(Map<String, String> p) {
		JsonObject u = user(p);
		if (u == null) {
			return fail("请先登录");
		}
		if (arg(p, "usernickname").isEmpty()) {
			return fail("昵称不能为空");
		}
		for (String k : new String[] {"usernickname", "year", "month", "day", "babysex"}) {
			u.addProperty(k, arg(p, k));
		}
		return done("设置成功");
	}

	Object upload(Map<String, String> p) {
		byte[] data = decodeImage(arg(p, "images"));
		if (data.length == 0) {
			return fail("图片为空");
		}
		String name = "upload/" + nextId() + (data[0] == (byte) 0x89 ? ".png" : ".jpg");
		uploads.put(name, data);
		return ok(IMG + name);
	}

	// ---------------------------------------------------------------- seckill and messages

	List<JsonObject> menus(String name) {
		List<JsonObject> l = new ArrayList<>();
		all(name).forEach(t -> l.add(pick(t, "menuname", "typename")));
		return l;
	}

	long at(JsonObject o, String key) {
		return startedAt + (long) (num(s(o, key)) * 60000);
	}

	String status(JsonObject o) {
		long now = System.currentTimeMillis();
		return now < at(o, "start") ? "未开始" : now < at(o, "end") ? "已开始" : "已结束";
	}

	Object seckill(Map<String, String> p) {
		String type = arg(p, "typename");
		JsonObject session = first("seckill", t -> type.equals(s(t, "typename")));
		if (session == null) {
			return fail("暂无秒杀信息");
		}
		String status = status(session);
		// whole seconds rounded up, so that a countdown never ends before its session starts or ends
		long left = (Math.max(0, ("未开始".equals(status) ? at(session, "start") : "已开始".equals(status) ? at(session, "end")
				: 0) - System.currentTimeMillis()) + 999) / 1000;
		List<JsonObject> goods = new ArrayList<>();
		for (JsonObject entry : page(objects(session.getAsJsonArray("goods")), p)) {
			JsonObject g = goods(s(entry, "goodscode"));
			JsonObject one = pick(g, "goodscode", "goodsname", "goodsdescription", "photoaddress");
			put(one, "newprice", s(entry, "newprice"), "originalprice", s(g, "newprice"), "status", status(entry));
			goods.add(one);
		}
		JsonObject special = obj("status", status, "hour", left / 3600, "min", left / 60 % 60, "sec", left % 60);
		return ok(obj("special", special, "specialgoods", array(goods)), "已结束".equals(status) ? "本场秒杀已结束" : "");
	}

	/** The messages of the user whose phone is sent as useraccount, newest first. */
	JsonArray messages(Map<String, String> p, Predicate<JsonObject> test) {
		JsonObject u = userByPhone(arg(p, "useraccount"));
		List<JsonObject> l = where("messages", m -> u != null && s(u, "userid").equals(s(m, "userid")) && test.test(m));
		l.sort(Comparator.comparing((JsonObject m) -> s(m, "pushtime")).reversed());
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : l) {
			JsonObject one = pick(m, "ordercode", "goodscode", "id", "img", "isread", "pushmessage", "pushtime", "pushtitle",
					"pushtype", "userid", "status", "tableid");
			put(one, "addtime", s(m, "pushtime"), "pushuserid", s(m, "userid"));
			out.add(one);
		}
		return array(out);
	}

	Object markRead(Map<String, String> p) {
		JsonObject u = userByPhone(arg(p, "useraccount"));
		if (u == null) {
			return fail("请先登录");
		}
		for (String id : arg(p, "messageID[]").split(",")) {
			JsonObject m = first("messages", x -> id.trim().equals(s(x, "id")) && s(u, "userid").equals(s(x, "userid")));
			if (m != null) {
				m.addProperty("isread", "是");
			}
		}
		return ok(messages(p, m -> true));
	}

	// ---------------------------------------------------------------- goods

	void normalizeGoods(JsonObject g) {
		String code = s(g, "goodscode");
		if (!g.has("photos")) {
			g.add("photos", strings(code.toLowerCase() + ".png"));
		}
		JsonArray photos = new JsonArray();
		for (JsonElement e : g.getAsJsonArray("photos")) {
			photos.add(image(e.getAsString()));
		}
		g.add("photos", photos);
		g.addProperty("photoaddress", photos.get(0).getAsString());
		g.addProperty("photoimages", photos.get(0).getAsString());
		if (!g.has("styles")) {
			JsonArray one = new JsonArray();
			one.add(obj("stylenumber", code + "-1", "stylename", "标准装", "EANCode", s(g, "barcode"), "newprice",
					s(g, "newprice"), "originalprice", s(g, "originalprice"), "inventory", s(g, "inventory"), "Eof", "是"));
			g.add("styles", one);
		}
		int stock = 0;
		for (JsonObject st : objects(g.getAsJsonArray("styles"))) {
			st.addProperty("goodscode", code);
			st.addProperty("discount", discount(s(st, "newprice"), s(st, "originalprice")));
			st.addProperty("style", s(st, "stylename"));
			if (!st.has("realsalesvolume")) {
				st.addProperty("realsalesvolume", "0");
			}
			st.addProperty("salesbase", "0");
			st.addProperty("weight", s(st, "weight").isEmpty() ? "0.5" : s(st, "weight"));
			stock += (int) num(s(st, "inventory"));
		}
		g.addProperty("inventory", String.valueOf(stock));
		g.addProperty("inventorystate", stock > 0 ? "有货" : "无货");
		g.addProperty("discount", discount(s(g, "newprice"), s(g, "originalprice")));
		g.addProperty("maximum", s(g, "maximum").isEmpty() ? "0" : s(g, "maximum"));
		g.addProperty("goodsnumber", code);
		g.addProperty("recommendindex", s(g, "score"));
		g.addProperty("favoritesCount", "0");
		g.addProperty("starttime", "2015-01-01 00:00:00");
		g.addProperty("endtime", "2099-12-31 23:59:59");
		g.addProperty("url", "http://api.shop.example/Goods!detail.html?gid=" + code);
		g.addProperty("logo", image(s(g, "brandcode").toLowerCase() + ".png"));
		g.addProperty("brandurl", "");
		g.addProperty("specialtype", "");
		for (String list : new String[] {"comments", "pingce"}) {
			if (!g.has(list)) {
				g.add(list, new JsonArray());
			}
		}
	}

	static String discount(String price, String original) {
		double o = num(original);
		return o <= 0 ? "10" : String.format("%.1f", num(price) * 10 / o);
	}

	static String image(String name) {
		return name.startsWith("http") ? name : IMG + "images/" + name;
	}

	JsonObject goods(String code) {
		return first("goods", g -> code.equals(s(g, "goodscode")));
	}

	JsonObject goodsByBarcode(String code) {
		return first("goods", g -> code.equals(s(g, "barcode"))
				|| objects(g.getAsJsonArray("styles")).stream().anyMatch(st -> code.equals(s(st, "EANCode"))));
	}

	static JsonObject style(JsonObject g, String number) {
		List<JsonObject> styles = objects(g.getAsJsonArray("styles"));
		for (JsonObject st : styles) {
			if (number.equals(s(st, "stylenumber"))) {
				return st;
			}
		}
		return number.isEmpty() ? styles.get(0) : null;
	}

	JsonObject activity(String code) {
		return code.isEmpty() ? null : first("activities", a -> code.equals(s(a, "promotionsactivitycode")));
	}

	String typeName(JsonObject g) {
		return s(first("goodstypes", t -> s(t, "typecode").equals(s(g, "goodstypecode"))), "typename");
	}

	List<JsonObject> search(String keyword) {
		String k = keyword.toLowerCase();
		return where("goods", g -> !k.isEmpty() && (s(g, "goodsname") + " " + s(g, "goodsdescription") + " " + s(g, "brandname")
				+ " " + typeName(g)).toLowerCase().contains(k) || k.equals(s(g, "goodscode").toLowerCase()));
	}

	/** Goods as the lists show them (RandomGoods, StoreGoods and ListSpec read their own fields of it). */
	JsonArray listed(List<JsonObject> goods, String sid) {
		JsonArray a = new JsonArray();
		for (JsonObject g : goods) {
			JsonObject one = pick(g, LISTED);
			put(one, "sid", sid, "total_inventory", s(g, "inventory"), "total_realsalesvolume", s(g, "sales"),
					"total_salesbase", "0");
			a.add(one);
		}
		return a;
	}

	Object goodsDetail(Map<String, String> p) {
		JsonObject g = arg(p, "barcode").isEmpty() ? goods(arg(p, "gid")) : goodsByBarcode(arg(p, "barcode"));
		if (g == null) {
			return fail("没有找到该商品");
		}
		String code = s(g, "goodscode");
		JsonObject detail = pick(g, DETAIL);
		JsonObject a = activity(s(g, "promotionsactivitycode"));
		put(detail, "activity_Amount", s(a, "amount"), "activity_Preferential", s(a, "preferential"), "activity_discount",
				s(a, "discount"), "activity_activityname", s(a, "activityname"), "activity_activityintroduction",
				s(a, "activityintroduction"));
		JsonArray album = new JsonArray();
		for (JsonElement photo : g.getAsJsonArray("photos")) {
			album.add(obj("goodscode", code, "photoaddress", photo.getAsString(), "enabled", "是", "addtime", "2015-05-01 00:00:00"));
		}
		JsonArray styles = new JsonArray();
		for (JsonObject st : objects(g.getAsJsonArray("styles"))) {
			styles.add(pick(st, STYLE));
		}
		JsonObject attribute = pick(g, "goodscode", "packingdetails", "origin", "suitscrowd");
		put(attribute, "productdetail", s(g, "url"), "brand", s(g, "brandname"), "extendattribute", "");
		return ok(obj("favstate", "否", "avgscore", s(g, "score"), "extendattribute", "", "photoalbum", album, "prostyle", styles,
				"comment", comments(g.getAsJsonArray("comments")), "pingce", comments(g.getAsJsonArray("pingce")),
				"attribute", attribute, "detail", detail, "sales_sta", obj("total_goodscode", code, "total_inventory",
						s(g, "inventory"), "total_realsalesvolume", s(g, "sales"), "total_salesbase", "0")));
	}

	JsonArray comments(JsonArray list) {
		JsonArray out = new JsonArray();
		for (JsonObject c : objects(list)) {
			JsonObject one = pick(c, "commenttitle", "commentcontent", "useraccount", "userid", "score");
			JsonArray images = new JsonArray();
			if (c.has("images")) {
				c.getAsJsonArray("images").forEach(i -> images.add(image(i.getAsString())));
			}
			put(one, "commentImage", images, "state", "显示", "userhead", c.has("userhead") ? s(c, "userhead")
					: image("head" + s(c, "userid") + ".png"));
			out.add(one);
		}
		return out;
	}

	String goodsPage(JsonObject g) {
		StringBuilder b = new StringBuilder("<p>" + s(g, "goodsdescription") + "</p><p>品牌：" + s(g, "brandname") + "　产地："
				+ s(g, "origin") + "</p>");
		for (JsonElement photo : g.getAsJsonArray("photos")) {
			b.append("<img src=\"").append(photo.getAsString()).append("\" width=\"100%\">");
		}
		return html(s(g, "goodsname"), b.toString());
	}

	JsonObject topic(JsonObject t) {
		double lowest = Double.MAX_VALUE;
		for (JsonElement code : t.getAsJsonArray("goods")) {
			lowest = Math.min(lowest, num(s(goods(code.getAsString()), "newprice")));
		}
		return obj("goodscode", s(t, "sid"), "goodsname", s(t, "specialtitle"), "newprice", money(lowest), "photoaddress",
				image(s(t, "photoaddress")), "starttime", s(t, "starttime"), "endtime", s(t, "endtime"), "state", "已上架",
				"brandcode", "", "brandname", "", "brandurl", "", "discount", "", "inventorystate", "有货", "logo", "",
				"specialtype", s(t, "typename"));
	}

	Object specialGoods(Map<String, String> p) {
		JsonObject t = first("specials", x -> arg(p, "sid").equals(s(x, "sid")));
		if (t == null) {
			return fail("专题不存在");
		}
		List<JsonObject> goods = new ArrayList<>();
		t.getAsJsonArray("goods").forEach(code -> goods.add(goods(code.getAsString())));
		return ok(obj("special", pick(t, "specialtitle", "cription"), "specialgoods",
				listed(page(sorted(goods, arg(p, "sortord"), ""), p), s(t, "sid"))));
	}

	/** Keyword and sort as the goods lists take them: sortord names the field, orderasc asc/desc. */
	static List<JsonObject> sorted(List<JsonObject> goods, String sortord, String orderasc) {
		String key = sortord.toLowerCase();
		String field = key.contains("price") ? "newprice" : key.contains("discount") ? "discount"
				: key.contains("eval") || key.contains("score") ? "score"
				: key.contains("sale") || key.contains("count") ? "sales" : null;
		if (field == null) {
			return goods;
		}
		boolean asc = orderasc.isEmpty() ? field.equals("newprice") || field.equals("discount")
				: orderasc.equalsIgnoreCase("asc") || orderasc.equals("1") || orderasc.equalsIgnoreCase("true");
		Comparator<JsonObject> by = Comparator.comparingDouble(g -> num(s(g, field)));
		List<JsonObject> copy = new ArrayList<>(goods);
		copy.sort(asc ? by : by.reversed());
		return copy;
	}

	// ---------------------------------------------------------------- cart

	List<JsonObject> cartRows(Map<String, String> p) {
		return where("carts", c -> arg(p, "userid").equals(s(c, "userid")));
	}

	/** Why this quantity of this style cannot be in the cart, or null. */
	static String refusal(JsonObject g, JsonObject style, int qty) {
		int maximum = (int) num(s(g, "maximum"));
		return !"已上架".equals(s(g, "state")) ? "该商品已下架" : qty > num(s(style, "inventory")) ? "库存不足"
				: maximum > 0 && qty > maximum ? "该商品每位用户限购" + maximum + "件" : qty < 1 ? "数量不正确" : null;
	}

	Object addToCart(Map<String, String> p) {
		if (user(p) == null) {
			return fail("请先登录");
		}
		JsonObject g = goods(arg(p, "goodscode"));
		JsonObject style = g == null ? null : style(g, arg(p, "stylenumber"));
		if (style == null) {
			return fail("没有找到该商品");
		}
		JsonObject row = first("carts", c -> arg(p, "userid").equals(s(c, "userid")) && s(g, "goodscode").equals(s(c, "goodscode"))
				&& s(style, "stylenumber").equals(s(c, "stylenumber")));
		int qty = (int) num(arg(p, "qty")) + (row == null ? 0 : (int) num(s(row, "qty")));
		String refusal = refusal(g, style, qty);
		if (refusal != null) {
			return fail(refusal);
		}
		if (row == null) {
			row = obj("id", nextId(), "userid", arg(p, "userid"), "goodscode", s(g, "goodscode"), "stylenumber", s(style, "stylenumber"));
			list("carts").add(row);
		}
		row.addProperty("qty", String.valueOf(qty));
		return done("加入购物车成功");
	}

	Object cart(Map<String, String> p) {
		JsonArray rows = new JsonArray();
		int total = 0;
		for (JsonObject c : cartRows(p)) {
			JsonObject g = goods(s(c, "goodscode"));
			JsonObject style = style(g, s(c, "stylenumber"));
			JsonObject a = activity(s(g, "promotionsactivitycode"));
			JsonObject row = pick(g, "goodscode", "goodsname", "photoaddress", "brandname", "maximum", "promotionsactivitycode");
			put(row, "id", s(c, "id"), "qty", s(c, "qty"), "goodstype", s(g, "goodstypecode"), "unitprice", s(style, "newprice"),
					"originalprice", s(style, "originalprice"), "inventory", s(style, "inventory"), "stylename", s(style, "stylename"),
					"stylenumber", s(style, "stylenumber"), "shoppingcartid", "SC" + arg(p, "userid"),
					"totalprice", money(num(s(style, "newprice")) * num(s(c, "qty"))), "promotiontype", s(a, "promotiontype"),
					"defaultpostagerule", "满" + s(db.getAsJsonObject("postage"), "free") + "元包邮",
					"activity_activityname", s(a, "activityname"), "activity_activityintroduction", s(a, "activityintroduction"),
					"activity", a == null ? new JsonArray() : array(List.of(pick(a, "state", "starttime", "endtime", "promotiontype",
							"amount", "preferential", "discount", "activityname", "activityintroduction", "couponscode", "giftcount",
							"giftname", "membershipgrade", "promotionsactivitycode"))),
					"styleSet", array(objects(g.getAsJsonArray("styles")).stream().map(st -> pick(st, STYLE)).collect(Collectors.toList())));
			rows.add(row);
			total += (int) num(s(c, "qty"));
		}
		return ok(obj("dataSet", rows, "shoppingcartid", "SC" + arg(p, "userid"), "total", total));
	}

	Object setCartRow(Map<String, String> p, String qty, String styleNumber) {
		JsonObject row = first("carts", c -> arg(p, "id").equals(s(c, "id")) && arg(p, "userid").equals(s(c, "userid")));
		if (row == null) {
			return fail("购物车中没有该商品");
		}
		JsonObject g = goods(s(row, "goodscode"));
		JsonObject style = style(g, styleNumber == null ? s(row, "stylenumber") : styleNumber);
		if (style == null) {
			return fail("没有该款式");
		}
		String refusal = refusal(g, style, (int) num(qty == null ? s(row, "qty") : qty));
		if (refusal != null) {
			return fail(refusal);
		}
		put(row, "qty", qty == null ? s(row, "qty") : String.valueOf((int) num(qty)), "stylenumber", s(style, "stylenumber"));
		return done("修改成功");
	}

	Object removeFromCart(Map<String, String> p) {
		List<String> ids = List.of(arg(p, "ids").split("\\s*,\\s*"));
		List<JsonObject> rows = where("carts", c -> arg(p, "userid").equals(s(c, "userid")) && ids.contains(s(c, "id")));
		if (rows.isEmpty()) {
			return fail("删除失败");
		}
		rows.forEach(list("carts")::remove);
		return done("删除成功");
	}

	// ---------------------------------------------------------------- settlement and orders

	/** The chosen cart rows' amount as the cart shows it (the first promotion applied per row), postage and coupon. */
	Object settle(Map<String, String> p, String couponPrice, String couponId) {
		if (user(p) == null) {
			return fail("请先登录");
		}
		List<String> ids = List.of(arg(p, "selectgoods").split("\\s*,\\s*"));
		List<JsonObject> rows = where("carts", c -> arg(p, "userid").equals(s(c, "userid")) && ids.contains(s(c, "id")));
		if (rows.isEmpty() || rows.size() != ids.size()) {
			return fail("所选商品已不在购物车中");
		}
		double goodsAmount = 0;
		for (JsonObject c : rows) {
			JsonObject g = goods(s(c, "goodscode"));
			JsonObject style = style(g, s(c, "stylenumber"));
			String refusal = style == null ? "没有该款式" : refusal(g, style, (int) num(s(c, "qty")));
			if (refusal != null) {
				return fail(s(g, "goodsname") + "：" + refusal);
			}
			double row = num(s(style, "newprice")) * num(s(c, "qty"));
			JsonObject a = activity(s(g, "promotionsactivitycode"));
			String now = now();
			if (a != null && "启用".equals(s(a, "state")) && now.compareTo(s(a, "starttime")) >= 0 && now.compareTo(s(a, "endtime")) <= 0) {
				String type = s(a, "promotiontype");
				if ("满减优惠".equals(type) && row >= num(s(a, "amount")) || "直接减价".equals(type)) {
					row -= num(s(a, "preferential"));
				} else if ("固定折扣".equals(type)) {
					row = Math.round(row * num(s(a, "discount"))) / 100.0;
				}
			}
			goodsAmount += row;
		}
		double coupon = 0;
		JsonObject c = null;
		if (!couponId.isEmpty()) {
			c = first("coupons", x -> couponId.equals(s(x, "usercouponsID")) && arg(p, "userid").equals(s(x, "userid")));
			if (c == null || !"未使用".equals(s(c, "state")) || goodsAmount < num(s(c, "Amount"))) {
				return fail("该优惠券不可用");
			}
			coupon = num(s(c, "couponseprice"));
		} else if (!couponPrice.isEmpty()) {
			coupon = num(couponPrice);
		}
		JsonObject postage = db.getAsJsonObject("postage");
		double fee = goodsAmount >= num(s(postage, "free")) ? 0 : num(s(postage, "fee"));
		return new Object[] {rows, Math.max(0, goodsAmount - coupon) + fee, fee, c};
	}

	Object settlement(Map<String, String> p) {
		Object r = settle(p, arg(p, "couponseprice"), arg(p, "usercouponsid"));
		if (!(r instanceof Object[])) {
			return r;
		}
		Object[] settled = (Object[]) r;
		return ok(obj("payamount", money((Double) settled[1]), "paypostage", money((Double) settled[2])));
	}

	Object placeOrder(Map<String, String> p) {
		Object r = settle(p, "", arg(p, "coupons"));
		if (!(r instanceof Object[])) {
			return r;
		}
		for (String k : new String[] {"provice", "city", "area", "receiveaddress", "recipient", "phone"}) {
			if (arg(p, k).isEmpty()) {
				return fail("请设置您的收货地址");
			}
		}
		Object[] settled = (Object[]) r;
		@SuppressWarnings("unchecked")
		List<JsonObject> rows = (List<JsonObject>) settled[0];
		JsonArray lines = new JsonArray();
		for (JsonObject c : rows) {
			JsonObject g = goods(s(c, "goodscode"));
			JsonObject style = style(g, s(c, "stylenumber"));
			int qty = (int) num(s(c, "qty"));
			style.addProperty("inventory", String.valueOf((int) num(s(style, "inventory")) - qty));
			style.addProperty("realsalesvolume", String.valueOf((int) num(s(style, "realsalesvolume")) + qty));
			g.addProperty("sales", String.valueOf((int) num(s(g, "sales")) + qty));
			normalizeGoods(g);
			lines.add(obj("goodscode", s(g, "goodscode"), "stylenumber", s(style, "stylenumber"), "qty", qty));
			list("carts").remove(c);
		}
		JsonObject coupon = (JsonObject) settled[3];
		if (coupon != null) {
			put(coupon, "state", "已使用", "usedt", now());
		}
		String code = "HW" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", (int) num(nextId()));
		JsonObject order = obj("ordercode", code, "userid", arg(p, "userid"), "addtime", now(), "state", "正常", "paystate", "未付款",
				"orderstate", "待付款", "logisticsstate", "未发货", "goods", lines, "pay", arg(p, "pay"), "couponid", s(coupon, "usercouponsID"),
				"paymentamount", money((Double) settled[1]), "payablementamount", money((Double) settled[1]),
				"logisticfee", money((Double) settled[2]), "clientremark", arg(p, "clientremark"));
		fillAddress(order, arg(p, "provice"), arg(p, "city"), arg(p, "area"), arg(p, "receiveaddress"), arg(p, "recipient"),
				arg(p, "phone"), arg(p, "postcode"));
		normalizeOrder(order);
		list("orders").add(order);
		return ok(payment(order), "下单成功");
	}

	/** What the payment stand-ins are handed (WXInfo's shape; the Alipay info is read the same way). */
	static JsonObject payment(JsonObject order) {
		JsonObject content = pick(order, "ordercode", "ordergoodsname", "payablementamount", "paystate", "userid");
		content.addProperty("ordename", s(order, "ordergoodsname"));
		return obj("ordercode", s(order, "ordercode"), "userid", s(order, "userid"), "paycontent", content);
	}

	Object payInfo(Map<String, String> p) {
		JsonObject o = first("orders", x -> arg(p, "ordercode").equals(s(x, "ordercode")) && arg(p, "userid").equals(s(x, "userid")));
		if (o == null) {
			return fail("订单不存在");
		}
		if (!"正常".equals(s(o, "state"))) {
			return fail("订单" + s(o, "state"));
		}
		if (!"未付款".equals(s(o, "paystate"))) {
			return fail("该订单已支付");
		}
		o.addProperty("pay", arg(p, "pay"));
		return ok(payment(o));
	}

	// ---------------------------------------------------------------- addresses

	JsonArray addresses(Map<String, String> p) {
		return array(where("addresses", a -> arg(p, "userid").equals(s(a, "userid"))).stream().map(a -> pick(a, ADDRESS))
				.collect(Collectors.toList()));
	}

	// ---------------------------------------------------------------- orders

	static boolean paid(JsonObject o, String logistics) {
		return "正常".equals(s(o, "state")) && "已付款".equals(s(o, "paystate")) && logistics.equals(s(o, "logisticsstate"));
	}

	/** The tab of My orders that the order belongs to, besides 全部. */
	static boolean inTab(JsonObject o, String tab) {
		switch (tab) {
		case "待付款": return "正常".equals(s(o, "state")) && "未付款".equals(s(o, "paystate"));
		case "待发货": return paid(o, "待发货");
		case "待收货": return paid(o, "已发货");
		case "待评价": return paid(o, "已签收") && objects(o.getAsJsonArray("goods")).stream().anyMatch(g -> "待评论".equals(s(g, "commentstate")));
		default: return !"已删除".equals(s(o, "state"));
		}
	}

	List<JsonObject> userOrders(Map<String, String> p) {
		List<JsonObject> l = where("orders", o -> arg(p, "userid").equals(s(o, "userid")));
		l.sort(Comparator.comparing((JsonObject o) -> s(o, "addtime")).reversed());
		return l;
	}

	Object orders(Map<String, String> p) {
		if (user(p) == null) {
			return fail("请先登录");
		}
		JsonArray out = new JsonArray();
		for (JsonObject o : page(userOrders(p).stream().filter(o -> inTab(o, arg(p, "selecttype"))).collect(Collectors.toList()), p)) {
			JsonArray goods = new JsonArray();
			objects(o.getAsJsonArray("goods")).forEach(g -> goods.add(pick(g, "goodscode", "stylename", "goodsname", "photoaddress",
					"newprice", "originalprice", "qty", "photoimages", "commentstate")));
			out.add(obj("order", pick(o, ORDER), "ordergoods", goods));
		}
		return ok(out);
	}

	Object cancelOrder(Map<String, String> p) {
		JsonObject o = first("orders", x -> arg(p, "ordercode").equals(s(x, "ordercode")));
		if (o == null || !inTab(o, "待付款")) {
			return fail(o == null ? "订单不存在" : "该订单不能取消");
		}
		o.addProperty("state", "已取消");
		for (JsonObject line : objects(o.getAsJsonArray("goods"))) {
			JsonObject st = style(goods(s(line, "goodscode")), s(line, "stylenumber"));
			st.addProperty("inventory", String.valueOf((int) (num(s(st, "inventory")) + num(s(line, "qty")))));
			normalizeGoods(goods(s(line, "goodscode")));
		}
		JsonObject coupon = first("coupons", c -> !s(o, "couponid").isEmpty() && s(o, "couponid").equals(s(c, "usercouponsID")));
		if (coupon != null) {
			put(coupon, "state", "未使用", "usedt", "");
		}
		return done("订单取消成功");
	}

	Object logistics(Map<String, String> p) {
		JsonObject o = first("orders", x -> arg(p, "ordercode").equals(s(x, "ordercode")));
		return o == null || !o.has("logistics") ? fail("暂无物流信息") : ok(o.getAsJsonObject("logistics"));
	}

	JsonObject orderLine(Map<String, String> p) {
		JsonObject o = first("orders", x -> arg(p, "ordercode").equals(s(x, "ordercode")) && arg(p, "userid").equals(s(x, "userid")));
		return o == null ? null : objects(o.getAsJsonArray("goods")).stream()
				.filter(g -> arg(p, "goodscode").equals(s(g, "goodscode"))).findFirst().orElse(null);
	}

	Object createReturn(Map<String, String> p) {
		JsonObject line = orderLine(p);
		JsonObject o = first("orders", x -> arg(p, "ordercode").equals(s(x, "ordercode")));
		if (line == null || !"已付款".equals(s(o, "paystate"))) {
			return fail("该订单商品不能退货");
		}
		if (first("returns", r -> arg(p, "ordercode").equals(s(r, "ordercode")) && arg(p, "goodscode").equals(s(r, "goodscode"))) != null) {
			return fail("该商品已申请过退货");
		}
		if (arg(p, "returntype").isEmpty() || arg(p, "returnreason").isEmpty()) {
			return fail("请选择退货类型和原因");
		}
		list("returns").add(obj("rturncode", "R" + s(o, "ordercode").substring(2) + nextId(), "userid", arg(p, "userid"),
				"ordercode", arg(p, "ordercode"), "goodscode", arg(p, "goodscode"), "returntype", arg(p, "returntype"),
				"returnreason", arg(p, "returnreason"), "returndescription", arg(p, "description"), "goodsimages", arg(p, "images"),
				"returntime", now(), "returnamount", arg(p, "returnamount"), "returnstate", "待审核"));
		return done("申请退货成功");
	}

	JsonObject returned(JsonObject r) {
		JsonObject o = first("orders", x -> s(r, "ordercode").equals(s(x, "ordercode")));
		JsonObject order = pick(r, "rturncode", "ordercode", "returntype", "returnreason", "returndescription", "goodsimages",
				"returntime", "returnamount", "returnstate", "goodscode");
		put(order, "respondentid", s(r, "userid"), "returnpeople", s(user(Map.of("userid", s(r, "userid"))), "usernickname"),
				"returnexpressagecode", "", "returnsprocessingtime", "", "handlingsuggestion", "", "returnlogisticssingle", "",
				"returnlogisticsstate", "", "returnlogisticfee", "0.00", "payablementamount", s(o, "payablementamount"),
				"paymentamount", s(o, "paymentamount"), "orderstate", s(o, "orderstate"), "orderaddtime", s(o, "addtime"));
		JsonArray goods = new JsonArray();
		objects(o.getAsJsonArray("goods")).stream().filter(g -> s(r, "goodscode").equals(s(g, "goodscode"))).forEach(g -> goods.add(
				pick(g, "goodscode", "stylename", "goodsname", "photoaddress", "newprice", "originalprice", "qty", "photoimages")));
		return obj("order", order, "ordergoods", goods);
	}

	Object appraise(Map<String, String> p) {
		JsonObject u = user(p);
		JsonObject line = orderLine(p);
		JsonObject o = first("orders", x -> arg(p, "ordercode").equals(s(x, "ordercode")));
		if (u == null || line == null || !paid(o, "已签收")) {
			return fail("该订单商品不能评价");
		}
		if (!"待评论".equals(s(line, "commentstate"))) {
			return fail("该商品已评价");
		}
		if (arg(p, "title").isEmpty() || arg(p, "content").isEmpty()) {
			return fail("信息不完整");
		}
		JsonArray images = strings(arg(p, "comment_img").split(","));
		put(line, "commentstate", "已评论", "commentid", nextId(), "commenttitle", arg(p, "title"), "commentcontent", arg(p, "content"),
				"score", arg(p, "score"), "commentimage", images, "dealtime", now());
		goods(arg(p, "goodscode")).getAsJsonArray("comments").add(obj("userid", s(u, "userid"), "useraccount", s(u, "usernickname"),
				"userhead", s(u, "userhead"), "commenttitle", arg(p, "title"), "commentcontent", arg(p, "content"), "score", arg(p, "score"),
				"images", images));
		return done("评价成功");
	}

	/** The goods of the user's received orders, evaluated or not (MyEvaluateRes.OrderGoodsInfo). */
	List<JsonObject> evaluations(Map<String, String> p) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : userOrders(p)) {
			if (paid(o, "已签收")) {
				for (JsonObject g : objects(o.getAsJsonArray("goods"))) {
					JsonObject one = pick(g, "stylename", "photoaddress", "commentstate", "commentid", "goodscode", "goodsname",
							"stylenumber", "commenttitle", "commentcontent", "score", "dealtime", "newprice", "originalprice", "qty");
					put(one, "ordercode", s(o, "ordercode"), "advantages", "", "disadvantages", "", "useexperience", "",
							"commentimage", g.has("commentimage") ? g.get("commentimage") : new JsonArray());
					l.add(one);
				}
			}
		}
		return l;
	}

	// ---------------------------------------------------------------- encyclopedia

	Object pushClick(Map<String, String> p) {
		JsonObject m = first("messages", x -> arg(p, "id").equals(s(x, "id")));
		if (m == null) {
			return fail("消息不存在");
		}
		m.addProperty("isread", "是");
		m.addProperty("clicks", (int) num(s(m, "clicks")) + 1);
		return done("");
	}

	/** Threads of questions, newest first: each a list of {question, answer}, the asked question then its follow-ups;
	 *  every entry's pqid is the thread's (its first question's qid), which a follow-up is asked under. */
	List<JsonArray> threads(Map<String, String> p) {
		List<JsonObject> roots = where("questions", q -> s(q, "pqid").isEmpty() && (arg(p, "userid").isEmpty()
				|| arg(p, "userid").equals(s(q, "userid"))));
		roots.sort(Comparator.comparing((JsonObject q) -> s(q, "addtime")).reversed());
		List<JsonArray> threads = new ArrayList<>();
		for (JsonObject root : roots) {
			JsonArray thread = new JsonArray();
			List<JsonObject> asked = where("questions", q -> q == root || s(root, "qid").equals(s(q, "pqid")));
			asked.sort(Comparator.comparing((JsonObject q) -> s(q, "addtime")));
			for (JsonObject q : asked) {
				JsonObject question = pick(q, "qid", "qtitle", "qcontent", "usernickname", "addtime", "photos");
				question.addProperty("times", s(q, "addtime"));
				question.addProperty("pqid", s(root, "qid"));
				JsonObject a = q.has("answer") ? q.getAsJsonObject("answer") : new JsonObject();
				thread.add(obj("question", question, "answer", pick(a, "acontent", "id", "useful", "usernickname")));
			}
			threads.add(thread);
		}
		return threads;
	}

	/** A thread as the classroom list reads it (MotherTownRes.TownQ): the question and the answers given in it. */
	JsonObject classroom(JsonArray thread) {
		JsonArray answers = new JsonArray();
		for (JsonObject entry : objects(thread)) {
			JsonObject a = entry.getAsJsonObject("answer");
			if (!s(a, "acontent").isEmpty()) {
				answers.add(pick(a, "acontent", "usernickname"));
			}
		}
		return obj("question", thread.get(0).getAsJsonObject().get("question"), "answer", answers);
	}

	Object useful(Map<String, String> p) {
		JsonObject q = first("questions", x -> x.has("answer") && arg(p, "id").equals(s(x.getAsJsonObject("answer"), "id")));
		if (q == null || !List.of("有用", "没用").contains(arg(p, "userful"))) {
			return fail("操作失败");
		}
		q.getAsJsonObject("answer").addProperty("useful", arg(p, "userful"));
		return done("");
	}

	Object ask(Map<String, String> p) {
		JsonObject u = user(p);
		boolean followUp = !arg(p, "pqid").isEmpty();
		if (u == null) {
			return fail("请先登录");
		}
		if (arg(p, "qcontent").isEmpty() || !followUp && arg(p, "qtitle").isEmpty()) {
			return fail("信息不完整");
		}
		if (followUp && first("questions", q -> arg(p, "pqid").equals(s(q, "qid")) && s(q, "pqid").isEmpty()) == null) {
			return fail("问题不存在");
		}
		list("questions").add(obj("qid", "Q" + nextId(), "pqid", arg(p, "pqid"), "userid", s(u, "userid"), "usernickname",
				s(u, "usernickname"), "qtitle", arg(p, "qtitle"), "qcontent", arg(p, "qcontent"), "addtime", now(),
				"photos", strings(arg(p, "photos").split(","))));
		return done("提问成功");
	}

	// ---------------------------------------------------------------- stores

	/** All stores; with a position (plat, plng), those within 50 km, nearest first. */
	JsonArray stores(Map<String, String> p) {
		List<JsonObject> l = all("stores");
		if (!arg(p, "plat").isEmpty() && !arg(p, "plng").isEmpty()) {
			double lat = num(arg(p, "plat")), lng = num(arg(p, "plng"));
			l = l.stream().filter(st -> km(st, lat, lng) <= 50).sorted(Comparator.comparingDouble(st -> km(st, lat, lng)))
					.collect(Collectors.toList());
		}
		return array(l.stream().map(st -> pick(st, "storecode", "storename", "store_address", "longitude", "latitude",
				"storemanager", "imgaddrress", "storemanagephone")).collect(Collectors.toList()));
	}

	static double km(JsonObject store, double lat, double lng) {
		double la1 = Math.toRadians(lat), la2 = Math.toRadians(num(s(store, "latitude")));
		double dLat = la2 - la1, dLng = Math.toRadians(num(s(store, "longitude")) - lng);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	static String promotionPage(JsonObject a) {
		return a == null ? null : html(s(a, "activitytitle"), "<p>" + s(a, "storename") + "　" + s(a, "activitystartdt") + " 至 "
				+ s(a, "activityenddt") + "</p><p>" + s(a, "content") + "</p><img src=\"" + s(a, "photoaddress") + "\" width=\"100%\">");
	}

	// ---------------------------------------------------------------- addresses, coupons, head, pages

	Object saveAddress(Map<String, String> p) {
		if (user(p) == null) {
			return fail("请先登录");
		}
		for (String k : new String[] {"recip_provice", "recip_city", "recip_area", "recipients", "recipientsphone", "detailedaddress"}) {
			if (arg(p, k).isEmpty()) {
				return fail("信息不完整");
			}
		}
		JsonObject a = arg(p, "id").isEmpty() ? obj("recaddid", nextId(), "userid", arg(p, "userid"))
				: first("addresses", x -> arg(p, "id").equals(s(x, "recaddid")) && arg(p, "userid").equals(s(x, "userid")));
		if (a == null) {
			return fail("地址不存在");
		}
		boolean none = addresses(p).size() == 0;
		for (String k : new String[] {"recip_provice", "recip_city", "recip_area", "recipients", "recipientsphone", "postcode",
				"detailedaddress"}) {
			a.addProperty(k, arg(p, k));
		}
		a.addProperty("isdefault", none || "是".equals(arg(p, "isdefault")) ? "是" : "否");
		if ("是".equals(s(a, "isdefault"))) {
			where("addresses", x -> arg(p, "userid").equals(s(x, "userid"))).forEach(x -> x.addProperty("isdefault", "否"));
			a.addProperty("isdefault", "是");
		}
		if (arg(p, "id").isEmpty()) {
			list("addresses").add(a);
		}
		return done(arg(p, "id").isEmpty() ? "添加成功" : "修改成功");
	}

	Object deleteAddress(Map<String, String> p) {
		JsonObject a = first("addresses", x -> arg(p, "id").equals(s(x, "recaddid")) && arg(p, "userid").equals(s(x, "userid")));
		if (a == null) {
			return fail("删除失败");
		}
		list("addresses").remove(a);
		return done("删除成功");
	}

	/** The user's coupons in the state asked (type); when the order's amount is sent, only those it reaches. */
	Object coupons(Map<String, String> p) {
		if (user(p) == null) {
			return fail("请先登录");
		}
		String state = arg(p, "type");
		return ok(array(where("coupons", c -> arg(p, "userid").equals(s(c, "userid")) && (state.isEmpty() || state.equals(s(c, "state")))
				&& (arg(p, "amount").isEmpty() || num(arg(p, "amount")) >= num(s(c, "Amount"))))
				.stream().map(c -> pick(c, "usercouponsID", "couponstype", "couponscode", "terminaltime", "usedt", "state",
						"couponsename", "Amount", "couponseprice", "couponsephoto")).collect(Collectors.toList())));
	}

	Object redeem(Map<String, String> p) {
		JsonObject code = first("redeemcodes", c -> arg(p, "vcode").equals(s(c, "vcode")));
		if (user(p) == null) {
			return fail("请先登录");
		}
		if (code == null || code.has("redeemedBy")) {
			return fail(code == null ? "兑换码不存在" : "该兑换码已使用");
		}
		code.addProperty("redeemedBy", arg(p, "userid"));
		JsonObject c = pick(code, "couponsename", "couponstype", "couponseprice", "Amount", "terminaltime");
		put(c, "usercouponsID", "C" + nextId(), "userid", arg(p, "userid"), "couponscode", arg(p, "vcode"), "usedt", "", "state", "未使用",
				"couponsephoto", image("coupon.png"));
		list("coupons").add(c);
		return done("兑换成功");
	}

	Object setHead(Map<String, String> p) {
		JsonObject u = user(p);
		if (u == null || !arg(p, "picurl").startsWith(IMG + "upload/")) {
			return fail(u == null ? "请先登录" : "头像上传失败");
		}
		u.addProperty("userhead", arg(p, "picurl"));
		return done("头像上传成功");
	}

	static String page(JsonObject info) {
		return info == null ? null : html(s(info, "title"), "<p>" + s(info, "content") + "</p>");
	}

	void normalizeOrder(JsonObject o) {
		JsonObject address = first("addresses", a -> s(a, "userid").equals(s(o, "userid")) && "是".equals(s(a, "isdefault")));
		if (address != null && !o.has("receiveaddress")) {
			fillAddress(o, s(address, "recip_provice"), s(address, "recip_city"), s(address, "recip_area"),
					s(address, "detailedaddress"), s(address, "recipients"), s(address, "recipientsphone"), s(address, "postcode"));
		}
		double sum = 0;
		StringBuilder names = new StringBuilder();
		for (JsonObject line : objects(o.getAsJsonArray("goods"))) {
			JsonObject g = goods(s(line, "goodscode"));
			JsonObject st = style(g, s(line, "stylenumber"));
			if (!line.has("newprice")) {
				line.addProperty("newprice", s(st, "newprice"));
				line.addProperty("originalprice", s(st, "originalprice"));
			}
			line.addProperty("stylename", s(st, "stylename"));
			line.addProperty("goodsname", s(g, "goodsname"));
			line.addProperty("photoaddress", s(g, "photoaddress"));
			line.add("photoimages", strings(s(g, "photoaddress")));
			if (!line.has("commentstate")) {
				line.addProperty("commentstate", "待评论");
			}
			sum += num(s(line, "newprice")) * num(s(line, "qty"));
			names.append(names.length() > 0 ? "," : "").append(s(g, "goodsname"));
		}
		o.addProperty("ordergoodsname", names.toString());
		if (!o.has("paymentamount")) {
			o.addProperty("paymentamount", money(sum));
			o.addProperty("payablementamount", money(sum));
			o.addProperty("logisticfee", "0.00");
		}
	}

	static void fillAddress(JsonObject o, String provice, String city, String area, String address, String recipient,
			String phone, String postcode) {
		put(o, "receive_provice", provice, "receive_city", city, "receive_area", area, "receive_sheet", address,
				"receiveaddress", address, "recipient", recipient, "phone", phone, "postcode", postcode);
	}

	// ---------------------------------------------------------------- replies and helpers

	static JsonObject ok(Object results) {
		return ok(results, "");
	}

	static JsonObject ok(Object results, String msg) {
		JsonObject r = obj("RstBoot", "成功", "RstMsg", msg);
		put(r, "Results", results);
		return r;
	}

	static JsonObject done(String msg) {
		return ok("", msg);
	}

	static JsonObject fail(String msg) {
		return obj("RstBoot", "失败", "RstMsg", msg);
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static String arg(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	static double num(String text) {
		String t = text == null ? "" : text.replaceAll("[^0-9.\\-]", "");
		try {
			return t.isEmpty() ? 0 : Double.parseDouble(t);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	String now() {
		return time(System.currentTimeMillis());
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	static void put(JsonObject o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : new JsonPrimitive(v == null ? "" : String.valueOf(v)));
		}
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		put(o, kv);
		return o;
	}

	/** A copy of the named fields, each as a string ("" when missing) unless it is an array or object. */
	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject o = new JsonObject();
		for (String k : keys) {
			JsonElement e = src.get(k);
			o.add(k, e != null && !e.isJsonPrimitive() && !e.isJsonNull() ? e.deepCopy() : new JsonPrimitive(s(src, k)));
		}
		return o;
	}

	static JsonArray strings(String... values) {
		JsonArray a = new JsonArray();
		for (String v : values) {
			if (!v.isEmpty()) {
				a.add(v);
			}
		}
		return a;
	}

	static JsonArray array(List<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		items.forEach(a::add);
		return a;
	}

	JsonArray list(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		if (a != null) {
			a.forEach(e -> l.add(e.getAsJsonObject()));
		}
		return l;
	}

	List<JsonObject> all(String name) {
		return objects(list(name));
	}

	List<JsonObject> where(String name, Predicate<JsonObject> test) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject o : all(name)) {
			if (test.test(o)) {
				l.add(o);
			}
		}
		return l;
	}

	JsonObject first(String name, Predicate<JsonObject> test) {
		List<JsonObject> l = where(name, test);
		return l.isEmpty() ? null : l.get(0);
	}

	/** One page of the list, as page (from 1) and rows (8 when not sent) say. */
	static <T> List<T> page(List<T> items, Map<String, String> p) {
		int rows = Math.max(1, (int) num(arg(p, "rows").isEmpty() ? "8" : arg(p, "rows")));
		int from = (Math.max(1, (int) num(arg(p, "page").isEmpty() ? "1" : arg(p, "page"))) - 1) * rows;
		return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + rows)));
	}

	String nextId() {
		return String.valueOf(++serial);
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1>" + body + "</body></html>";
	}

	/** A small solid-colour PNG; the colour follows the name, so different pictures look different. */
	static byte[] placeholderPng(String name) {
		int size = 48, rgb = name.hashCode() & 0xFFFFFF | 0x404040;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0, i = 0; y < size; y++) {
			raw[i++] = 0;
			for (int x = 0; x < size; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			z.write(buf, 0, deflater.deflate(buf));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
		chunk(png, "IDAT", z.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] head = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(head);
		crc.update(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
		out.writeBytes(head);
		out.writeBytes(data);
		out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	static byte[] decodeImage(String base64) {
		try {
			return Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			return new byte[0];
		}
	}
}
