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
		Center2.register();
		Center3.register();
		Fleet.register();
		Register.register();
		WebPages.register();
		// its pub/getstatuscount counts every busi_type (Center2's orders and dispatch orders too)
		Contracts.register();
		Objections.register();
	}
}
