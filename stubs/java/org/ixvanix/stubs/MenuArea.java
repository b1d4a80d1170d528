package org.ixvanix.stubs;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;

import org.ixvanix.ecp.msg.genmsg.ecs.Ecs;
import org.ixvanix.stubs.StandInEmulator.Request;

import com.google.protobuf.ByteString;

/**
 * STAND-IN part of the emulator for the "menu" category: keeps the TV menu settings set in group 240
 * (232 language, 234 caption, 236 voice guide, 238 device name, 239 clock) and reports them on 15/230
 * as records "KEY&!;sucs&!;count&!;value…" joined by "&!:". A set that is taken is
 * reported to every client; one that is not gets an "ERROR&!;message" record back.
 */
public class MenuArea implements StandInEmulator.Area {
	private static final String[] LANGUAGES = { "English", "French", "German", "Korean", "Spanish" };

	private volatile String language = LANGUAGES[0];
	private volatile String deviceName = "Emulator";
	private volatile String caption = "Off";
	private volatile String voiceGuide = "Off";
	private volatile String clockMode = "auto";
	/** Month, day, year, hour, minute, AM/PM of the manual clock. */
	private volatile String[] manualClock;

	@Override
	public void request(StandInEmulator emulator, Request req) {
		if (req.group == 15 && req.action == 230) {
			emulator.notify(false, req.category, 15, 230, status());
			return;
		}
		String error = req.group == 240 ? set(req.action, req.text()) : "Not supported request.";
		req.answer(error == null ? 0 : 1);
		if (error == null) {
			emulator.notify(false, req.category, 15, 230, status());
		} else {
			ByteString data = ByteString.copyFromUtf8("ERROR&!;" + error);
			req.from.send(Ecs.Master.newBuilder().setType(Ecs.Master.Type.INJECTOR_NTF).setInjectorNtf(Ecs.InjectorNtf
					.newBuilder().setCategory(req.category).setLength(data.size()).setGroup(15).setAction(230).setData(data))
					.build());
		}
	}

	/** Stores one setting; returns why it was not taken, or null. */
	private String set(int action, String value) {
		switch (action) {
		case 232:
			if (!Arrays.asList(LANGUAGES).contains(value)) {
				return "Not supported language: " + value;
			}
			language = value;
			return null;
		case 234:
		case 236:
			if (!value.equals("On") && !value.equals("Off")) {
				return "Not supported mode: " + value;
			}
			if (action == 234) {
				caption = value;
			} else {
				voiceGuide = value;
			}
			return null;
		case 238:
			if (value.isEmpty()) {
				return "The device name is empty.";
			}
			deviceName = value;
			return null;
		case 239:
			return clock(value);
		default:
			return "Not supported request.";
		}
	}

	/** "auto", or "manual:M:D:Y:h:m:AM|PM:". */
	private String clock(String value) {
		if (value.equals("auto")) {
			clockMode = value;
			return null;
		}
		String[] fields = value.split(":");
		try {
			if (fields.length == 7 && fields[0].equals("manual") && (fields[6].equals("AM") || fields[6].equals("PM"))) {
				LocalDate date = LocalDate.of(Integer.parseInt(fields[3]), Integer.parseInt(fields[1]), Integer.parseInt(fields[2]));
				int hour = Integer.parseInt(fields[4]);
				int minute = Integer.parseInt(fields[5]);
				if (hour >= 1 && hour <= 12 && minute >= 0 && minute <= 59) {
					manualClock = new String[] { Integer.toString(date.getMonthValue()), Integer.toString(date.getDayOfMonth()),
							Integer.toString(date.getYear()), Integer.toString(hour), Integer.toString(minute), fields[6] };
					clockMode = "manual";
					return null;
				}
			}
		} catch (NumberFormatException | DateTimeException e) {
			// refused below
		}
		return "Wrong clock setting: " + value;
	}

	private String status() {
		String[] clock = manualClock;
		if (clockMode.equals("auto") || clock == null) {
			LocalDateTime now = LocalDateTime.now();
			int hour = now.getHour() % 12 == 0 ? 12 : now.getHour() % 12;
			clock = new String[] { Integer.toString(now.getMonthValue()), Integer.toString(now.getDayOfMonth()),
					Integer.toString(now.getYear()), Integer.toString(hour), Integer.toString(now.getMinute()),
					now.getHour() < 12 ? "AM" : "PM" };
		}
		String[] list = new String[LANGUAGES.length + 1];
		list[0] = "LANGUAGE_LIST";
		System.arraycopy(LANGUAGES, 0, list, 1, LANGUAGES.length);
		return String.join("&!:", record("CLOCK_MODE", clockMode), record("DATE", clock[0], clock[1], clock[2]),
				record("TIME", clock[3], clock[4], clock[5]), record(list), record("LANGUAGE", language),
				record("DEVICE_NAME", deviceName), record("CAPTION_MODE", caption), record("TTS_ENABLE", "tts_enable"),
				record("TTS_MODE", voiceGuide));
	}

	/** KEY&!;sucs&!;count&!;values */
	private static String record(String... keyAndValues) {
		StringBuilder record = new StringBuilder(keyAndValues[0]).append("&!;sucs&!;").append(keyAndValues.length - 1);
		for (int i = 1; i < keyAndValues.length; i++) {
			record.append("&!;").append(keyAndValues[i]);
		}
		return record.toString();
	}
}
