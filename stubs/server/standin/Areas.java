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
		MemberCentre.register();
		Trade.register();
		Contracts.register();
		Objections.register();
		Center2.register();
		Center3.register();
		Fleet.register();
		Register.register();
	}
}
