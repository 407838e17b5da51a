/*
 * Drives the plug-in end to end: each test scripts join and command lines, feeds them on standard
 * input to Server.main with the compiled classes folder, captures everything printed and asserts
 * that given lines appear. Reports persist in config.yml, which is deleted around every test, so a
 * report survives only between runs inside one test.
 */
package com.oblano.BugAlertZ;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	/**
	 * Join line for a player holding the report, check, delete and notify permissions but not
	 * bugalertz.admin.info.
	 */
	private static final String ADMIN = "join admin bugalertz.report bugalertz.admin.check bugalertz.admin.delete bugalertz.admin.notify";

	@Before
	@After
	public void clearConfig() {
		new File("target/BugAlertZ/config.yml").delete();
	}

	private static String run(String... lines) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
		System.setOut(new PrintStream(out));
		try {
			// The argument is the plug-in's classes folder, so its data folder lands beside it
			// under target.
			Server.main(new String[] {"target/classes"});
		}
		finally {
			// Restored in finally so that a failing run still leaves JUnit a working console.
			System.setOut(stdout);
		}
		return out.toString();
	}

	private static void expect(String output, String... lines) {
		for (String line : lines) {
			// Each line must end in a newline, so trailing spaces in the expectations count; the
			// whole transcript becomes the failure message.
			assertTrue(output, output.contains(line + "\n"));
		}
	}

	@Test
	public void info() throws Exception {
		expect(run("join mod bugalertz.report bugalertz.admin.info bugalertz.admin.check", "mod /bugalertz"),
				"Plugin Version: 1.3.1", "Can Report Bugs: true", "Can Check Reports: true", "Can Delete Reports: false");
	}

	@Test
	public void bugIsStoredAndNotified() throws Exception {
		String output = run(ADMIN, "join Al bugalertz.report", "join bob bugalertz.report", "Al /bug door");
		expect(output, "Al < [BAZ] Reported bug: door ", "admin < [BAZ] A bug was reported by Al");
		assertFalse(output, output.contains("bob <"));
		// A fresh server reads the report saved by the first run, and the reporter is expected in
		// lower case.
		expect(run(ADMIN, "admin /checkbugs"), "al: door ");
	}

	@Test
	public void checkbugsListsEachReport() throws Exception {
		expect(run(ADMIN, "join bob bugalertz.report", "admin /bug lag", "bob /bug hole", "admin /checkbugs"), "admin: lag ", "bob: hole ");
	}

	@Test
	public void delbugRemovesTheReport() throws Exception {
		expect(run(ADMIN, "admin /bug lag", "admin /delbug ADMIN", "admin /checkbugs"), "The bug report was deleted!", "No bugs have been reported!");
	}

	@Test
	public void missingPermissions() throws Exception {
		expect(run("join guest", "join player bugalertz.report", "guest /bugalertz", "guest /bug x", "guest /checkbugs", "guest /delbug x", "player /bugalertz"),
				"guest < /bugalertz", "guest < /bug <message>", "'bugalertz.admin.check' is required!", "'bugalertz.admin.delete' is required!",
				"'bugalertz.admin.info' is required!");
	}

	@Test
	public void mistakes() throws Exception {
		expect(run(ADMIN, "admin /checkbugs", "admin /bug", "admin /bug lag", "admin /bug lag", "admin /delbug", "admin /delbug a b", "admin /delbug x"),
				"No bugs have been reported!", "Please state the bug!", "You already have submitted a bug!", "Invalid command syntax", "Player/Report not found!");
	}
}
