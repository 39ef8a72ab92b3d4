package com.minelor.pura;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import stub.ApiStub;

/**
 * Serves the stand-in API on the port of the api.host property for the whole run, and gives
 * every test a fresh copy of its data file (stub.data) to read or change.
 */
public class StubRun extends RunListener {
	private HttpServer server;

	@Override
	public void testRunStarted(Description description) throws Exception {
		String host = System.getProperty("api.host");
		server = ApiStub.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)),
				Paths.get(System.getProperty("stub.data")), Paths.get("stubs/img"));
	}

	@Override
	public void testStarted(Description description) throws Exception {
		Path data = Paths.get(System.getProperty("stub.data"));
		Files.copy(Paths.get("stubs/api.json"), data, StandardCopyOption.REPLACE_EXISTING);
	}

	@Override
	public void testRunFinished(Result result) {
		server.stop(0);
	}
}
