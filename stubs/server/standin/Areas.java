/*
 * Stand-in server (see StandinServer): the areas whose endpoints it serves, one line each.
 */
package standin;

final class Areas {

	static void register() {
		Captcha.register();
		Uploads.register();
		Login.register();
		DriverTasks.register();
		Negotiations.register();
		MemberCentre.register();
		Trade.register();
		Orders.register();
		Publishing.register();
		Fleet.register();
		Register.register();
		WebPages.register();
		// its pub/getstatuscount counts every busi_type (the Orders area's orders and dispatch orders too)
		Contracts.register();
		Objections.register();
	}
}
