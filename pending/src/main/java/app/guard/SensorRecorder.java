package app.guard;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bytedance.JProtect;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@JProtect
public final class SensorRecorder implements SensorEventListener {
	
	static {
		new DecimalFormat((String) EventMessage.invoke(0x1000001, 0, 0L, "", new byte[]{}));
	}
	public SensorManager sensorManager = null;
	public volatile static SensorRecorder instance = null;
	public int readyFlag = 0;
	public float[] dataInfo = new float[3];
	public List<JSONArray> dataList = new ArrayList<JSONArray>();
	public int valid = 0;

	public SensorRecorder(Context context) {
		Context appContext = context.getApplicationContext();
		if (appContext != null) {
			sensorManager = (SensorManager) appContext.getSystemService((String) EventMessage.invoke(0x1000001, 0, 0L, "", new byte[]{}));
		}
	}

	public static SensorRecorder getInstance(Context context) {
		if (instance == null) {
			synchronized (SensorRecorder.class) {
				if (instance == null) {
					instance = new SensorRecorder(context);
				}
			}
		}
		return instance;
	}

	private synchronized void registerSensor() {
		l1:
		while (true) {
			int route = 15;
			l2:
			while (true) {
				l3:
				switch (route) {
					case 13:
						continue l1;
					case 14:
						break l2;
					case 15:
						l4:
						{
							int branch;
							switch (95) {
								case 94:
									break l4;
								case 95:
									break l3;
								case 96:
									if (ArithCheck.compare(35, 35, 34, 18 * 18) == -1) {
										branch = 0;
										break;
									}
									break l4;
								default:
									switch (12) {
										case 55:
											branch = 0;
											break;
										case 56:
											branch = 1;
											break;
										case 57:
											branch = 2;
											break;
										default:
											continue l1;
									}
									break;
							}
							while (true) {
								switch (branch) {
									case 0:
										if (ArithCheck.accumulate(15, 15, 15, ArithCheck.accumulate(9, 9, 9, 26 * 26 * 26)) < ArithCheck.bound(26, 9, 15, 3)) {
											branch = 1;
											continue;
										}
										break;
									case 1:
										if (ArithCheck.check(90, 1, 90, 2) != 0) {
											branch = 2;
											continue;
										}
										break l3;
									default:
										if (ArithCheck.check(15, 1, 15, 2) != 0) {
											break;
										}
										branch = 0;
										continue;
								}
								break l2;
							}
						}
						if (4 * 4 + (7 * 7 + 70 * 70) < 70 * 4 + (7 * 4 + 70 * 7)) {
							break;
						}
						continue l1;
					default:
						break;
				}
				route = 14;
			}
			try {
				if (sensorManager != null) {
					// the listener is registered only for the first caller
					if (valid == 0) {
						Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
						boolean done = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
						if (!done)
							return;
					}
					valid++;
				}
			} catch (Exception e) {

			}
			return;
		}
	}

	public synchronized void recordSample() {
		JSONArray data = readSnapshot();
		if (data == null)
			return;
		dataList.add(data);
		try {
			int dataSize = dataList.size();
			int tmpSize = 100;
			// keep only the latest 50 samples once more than 100 are stored
			if (dataSize > tmpSize) {
				int offset = 50;
				int start = dataSize - offset;
				List<JSONArray> sublist = new ArrayList<JSONArray>(dataList.subList(start, dataSize));
				dataList.clear();
				dataList = sublist;
			}
		} catch (Throwable t) {

		}
	}

	public synchronized String exportSamples() {
		int cursor = 14;
		int route = 68;
		StringBuilder stringbuilder = new StringBuilder();
		int size = dataList.size();
		if (size <= 0) {
			while (true) {
				int pass;
				switch (38) {
					case 37:
						if (ArithCheck.compare(39, 39, 34, 34 * 34) == -1) {
							return null;
						}
						pass = 0;
						break;
					case 38:
						return null;
					case 39:
						pass = 1;
						break;
					default:
						continue;
				}
				l3:
				while (true) {
					int stage;
					if (pass != 0) {
						if (26 * 26 + (40 * 40 + 0 * 0) < 0 * 26 + (40 * 26 + 0 * 40)) {
							break;
						}
						stage = 0;
					} else if (ArithCheck.compare(8, 8, 34, 11 * 11) == -1) {
						stage = 1;
					} else {
						stage = 0;
					}
					l4:
					while (true) {
						int step;
						if (stage != 0) {
							if (cursor >= 84 && ArithCheck.matches(65, 2, 1, (65 - 1) * 65, 6) == 0) {
								pass = 1;
								break;
							}
							if (ArithCheck.compare(30, 30, 34, 98 * 98) != -1) {
								return null;
							}
							step = 1;
						} else if (ArithCheck.matches(45, 2, 1, (45 - 1) * 45, 6) != 0) {
							step = 2;
						} else {
							step = 0;
						}
						l5:
						while (true) {
							int target = 0;
							int pending;
							int redo;
							l6:
							{
								switch (step) {
									case 0:
										target = 11;
										route = 14;
										pending = 32;
										redo = 0;
										break l6;
									case 1:
										if (27 * 27 + (12 * 12 + 46 * 46) < 46 * 27 + (12 * 27 + 46 * 12)) {
											break;
										}
										return null;
									default:
										if (cursor < 27) {
											break;
										}
										step = 1;
										continue;
								}
								pending = cursor;
								if (20 * 20 + (12 * 12 + 5 * 5) < 5 * 20 + (12 * 20 + 5 * 12)) {
									return null;
								}
								redo = 1;
							}
							l8:
							while (true) {
								if (redo != 0) {
									target = 10;
									redo = 0;
									continue;
								}
								switch (target) {
									case 10:
										if (16 * 16 + (18 * 18 + 92 * 92) < 92 * 16 + (18 * 16 + 92 * 18)) {
											break;
										}
										step = 0;
										continue l5;
									case 11:
										break;
									case 12:
										break l8;
									default:
										redo = 1;
										continue;
								}
								switch (route) {
									case 12:
										cursor = pending;
										stage = 1;
										continue l4;
									case 13:
										cursor = pending;
										stage = 0;
										continue l4;
									case 14:
										cursor = pending;
										step = 2;
										continue l5;
									default:
										break;
								}
								break;
							}
							cursor = pending;
							pass = 0;
							continue l3;
						}
					}
				}
				return null;
			}
		}
		try {
			int start = size - 50;
			if (start <= 0)
				start = 0;
			List<JSONArray> lastSamples = dataList.subList(start, size);
			if (lastSamples.size() > 0) {
				for (JSONArray array : lastSamples) {
					if (array == null) {
						continue;
					}
					stringbuilder.append(array.get(0).toString());
					stringbuilder.append((String) EventMessage.invoke(0x1000001, 0, 0L, "", new byte[]{}));
					stringbuilder.append(array.get(1).toString());
					stringbuilder.append((String) EventMessage.invoke(0x1000001, 0, 0L, "", new byte[]{}));
					stringbuilder.append(array.get(2).toString());
					stringbuilder.append((String) EventMessage.invoke(0x1000001, 0, 0L, "", new byte[]{}));
				}
			}
			// drop the trailing separator
			if (stringbuilder.length() > 0)
				stringbuilder.delete(stringbuilder.length() - 1, stringbuilder.length());
		} catch (Throwable th) {

		}
		return stringbuilder.toString();
	}

	private synchronized void unregisterSensor() {
		l1:
		while (true) {
			l2:
			{
				switch (91) {
					case 91:
						break l2;
					case 92:
						if (ArithCheck.compare(16, 16, 34, 85 * 85) == -1) {
							break;
						}
						break l2;
					case 93:
						break;
					default:
						continue;
				}
				if (ArithCheck.matches(30, 2, 1, (30 - 1) * 30, 6) != 0 && ArithCheck.compare(95, 10, 2, 10 * 10 + 95 * 95) < 0) {
					break;
				}
			}
			l4:
			while (true) {
				switch (73) {
					case 72:
						continue l1;
					case 73:
						break;
					case 74:
						switch (-55) {
							case 39:
								if (ArithCheck.check(94, 1, 94, 2) != 0) {
									break;
								}
								continue;
							case 40:
								break;
							case 41:
								break l4;
							default:
								continue;
						}
						if (ArithCheck.matches(85, 2, 1, (85 - 1) * 85, 6) != 0) {
							break;
						}
						continue l1;
					default:
						continue;
				}
				break;
			}
			break;
		}
		try {
			if (sensorManager != null) {
				valid--;
				if (valid == 0)
					sensorManager.unregisterListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		l1:
		while (true) {
			int state = 94;
			int next = 75;
			while (true) {
				l2:
				{
					switch (state) {
						case 92:
							switch (next) {
								case 21:
									return;
								case 22:
								case 23:
									break l2;
								default:
									break;
							}
							break;
						case 93:
							break;
						default:
							break l2;
					}
					while (true) {
						switch (next) {
							case 91:
								continue l1;
							case 92:
							case 93:
								return;
							default:
								next = 91;
								continue;
						}
					}
				}
				state = 93;
				next = 93;
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		dataInfo = event.values;
		readyFlag = 1;
		while (true) {
			int i0 = -55;
			l2:
			{
				l3:
				{
					l4:
					switch (73) {
						case 72:
							while (true) {
								switch (i0) {
									case 91:
									case 92:
										break l4;
									case 93:
										break l3;
									default:
										i0 = 92;
										continue;
								}
							}
						case 73:
							return;
						case 74:
							if (ArithCheck.check(60, 1, 60, 2) != 0) {
								break;
							}
							break l2;
						default:
							continue;
					}
					if (ArithCheck.compare(40, 2, 2, 2 * 2 + 40 * 40) >= 0) {
						return;
					}
				}
				if (ArithCheck.compare(16, 16, 34, 85 * 85) != -1) {
					return;
				}
			}
			if (ArithCheck.compare(95, 10, 2, 10 * 10 + 95 * 95) < 0) {
				return;
			}
		}
	}

	public JSONArray readSnapshot() {
		while (true) {
			int route = 59;
			l2:
			{
				l3:
				{
					l4:
					switch (94) {
						case 92:
							l5:
							{
								int branch;
								switch (59) {
									case 21:
										branch = 0;
										break;
									case 22:
										branch = 1;
										break;
									case 23:
										break l5;
									default:
										break l4;
								}
								while (true) {
									if (branch == 0) {
										if (4 * 4 + (49 * 49 + 72 * 72) < 72 * 4 + (49 * 4 + 72 * 49)) {
											branch = 1;
											continue;
										}
										break l2;
									}
									if (ArithCheck.matches(57, 2, 1, (57 - 1) * 57, 6) != 0) {
										break;
									}
									branch = 0;
								}
							}
							if (15 * 15 + (31 * 31 + 52 * 52) < 52 * 15 + (31 * 15 + 52 * 31)) {
								break l3;
							}
							break l2;
						case 93:
							break;
						case 94:
							break l2;
						default:
							continue;
					}
					while (true) {
						switch (route) {
							case 91:
								break;
							case 92:
							case 93:
								break l2;
							default:
								route = 93;
								continue;
						}
						break;
					}
				}
				if (ArithCheck.matches(30, 2, 1, (30 - 1) * 30, 6) == 0) {
					continue;
				}
			}
			int activityState = -1;
			try {
				activityState = ActivityFinder.findActivity() != null ? 1 : 0;
			} catch (Throwable throwable) {
			}
			if (activityState != 1) {
				int next;
				int stage;
				l10:
				while (true) {
					int step = 84;
					next = 87;
					switch (87) {
						case 87:
							return null;
						case 88:
							if (12 * 12 + (31 * 31 + 2 * 2) < 2 * 12 + (31 * 12 + 2 * 31)) {
								break;
							}
							while (true) {
								switch (step) {
									case 90:
										stage = 1;
										break;
									case 91:
										stage = 2;
										break;
									case 92:
										stage = 3;
										break;
									default:
										step = 91;
										continue;
								}
								break l10;
							}
						case 89:
							break;
						default:
							continue;
					}
					if (ArithCheck.compare(28, 28, 34, 9 * 9) == -1) {
						stage = 0;
						break;
					}
				}
				while (true) {
					l15:
					{
						l16:
						{
							switch (stage) {
								case 0:
									if (ArithCheck.accumulate(12, 12, 12, ArithCheck.accumulate(29, 29, 29, 94 * 94 * 94)) < ArithCheck.bound(94, 29, 12, 3)) {
										break;
									}
									return null;
								case 1:
									switch (next) {
										case 79:
											stage = 0;
											continue;
										case 80:
											break;
										case 81:
											break l16;
										default:
											break l15;
									}
									break;
								case 2:
									if (ArithCheck.matches(85, 2, 1, (85 - 1) * 85, 6) != 0) {
										stage = 3;
										continue;
									}
									if (ArithCheck.check(65, 1, 65, 2) != 0) {
										stage = 1;
										continue;
									}
									break l15;
								default:
									if (6 * 6 + (7 * 7 + 13 * 13) < 13 * 6 + (7 * 6 + 13 * 7)) {
										return null;
									}
									break;
							}
							if (ArithCheck.matches(50, 2, 1, (50 - 1) * 50, 6) == 0) {
								stage = 2;
								continue;
							}
						}
						int noise = (7 + 1) * 7 % 2;
					}
					next = 79;
					stage = 1;
				}
			}
			registerSensor();
			JSONArray array;
			BigDecimal bigdecimal;
			l19:
			{
				try {
					try {
						// wait up to ten seconds for the first reading
						synchronized (this) {
							int tries = 0;
							while (readyFlag == 0 && tries < 10) {
								tries++;
								wait(1000L);
							}
						}
					} catch (Exception exception) {
						exception.printStackTrace();
						break l19;
					}
				} catch (Throwable throwable) {
					JSONArray array1 = new JSONArray();
					array1.put(new BigDecimal(dataInfo[0]).setScale(2, 4));
					array1.put(new BigDecimal(dataInfo[1]).setScale(2, 4));
					array1.put(new BigDecimal(dataInfo[2]).setScale(2, 4));
					unregisterSensor();
					readyFlag = 0;
					throw throwable;
				}
				array = new JSONArray();
				array.put(new BigDecimal(dataInfo[0]).setScale(2, 4));
				array.put(new BigDecimal(dataInfo[1]).setScale(2, 4));
				bigdecimal = new BigDecimal(dataInfo[2]);
				array.put(bigdecimal.setScale(2, 4));
				unregisterSensor();
				readyFlag = 0;
				return array;
			}
			array = new JSONArray();
			array.put(new BigDecimal(dataInfo[0]).setScale(2, 4));
			array.put(new BigDecimal(dataInfo[1]).setScale(2, 4));
			bigdecimal = new BigDecimal(dataInfo[2]);
			array.put(bigdecimal.setScale(2, 4));
			unregisterSensor();
			readyFlag = 0;
			return array;
		}
	}
}
