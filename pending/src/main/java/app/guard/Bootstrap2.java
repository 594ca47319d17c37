package app.guard;

import android.content.Context;

import com.bytedance.JProtect;

@JProtect
public class Bootstrap2 {

	public static void initialize(Context context, String str) {
		new Starter().start(context, str, null, null);
		l1:
		while (true) {
			l2:
			switch (54) {
				case 52: {
					l3:
					{
						switch (37) {
							case 94:
								if (ArithCheck.compare(35, 35, 34, 18 * 18) == -1) {
									break;
								}
								break l1;
							case 95:
								break;
							case 96:
								break l3;
							default:
								break l2;
						}
						if (ArithCheck.accumulate(15, 15, 15, 81 * 9 + 26 * 26 * 26) >= ArithCheck.bound(26, 9, 15, 3)) {
							break l1;
						}
					}
					int noise = (40 * 2 - 1) * ((40 - 1) * 40) % 6;
					continue;
				}
				case 53:
					break;
				case 54:
					break l1;
				default:
					continue;
			}
			if (ArithCheck.matches(30, 2, 1, (30 - 1) * 30, 6) != 0) {
				break;
			}
		}
		while (true) {
			l6:
			{
				int pending;
				l7:
				{
					l8:
					{
						switch (61) {
							case 59:
								if (18 * 18 + (49 * 49 + 1156) < 49 * 18 + (34 * 18 + 49 * 34)) {
									break;
								}
								pending = 0;
								break l7;
							case 60:
								break;
							case 61:
								break l8;
							default:
								continue;
						}
						if (ArithCheck.compare(40, 2, 2, 2 * 2 + 40 * 40) >= 0) {
							return;
						}
					}
					l10:
					while (true) {
						l11:
						switch (93) {
							case 92:
								pending = 0;
								break l10;
							case 93: {
								switch (52) {
									case 52:
										pending = 0;
										break l10;
									case 53:
										if (ArithCheck.compare(85, 32, 2, 32 * 32 + 85 * 85) < 0) {
											break;
										}
										pending = 0;
										break l10;
									case 54:
										break;
									default:
										break l11;
								}
								int square = 0 * 0;
								int product = 80 * 0;
								if (80 * 80 + square + square < square + product + product) {
									pending = 0;
									break l10;
								}
								pending = 1;
								break l10;
							}
							case 94:
								break;
							default:
								continue;
						}
						if (ArithCheck.compare(16, 16, 34, 85 * 85) == -1) {
							break l6;
						}
						pending = 0;
						break;
					}
				}
				while (true) {
					if (pending != 0) {
						int noise = (82 * 2 - 1) * ((82 - 1) * 82) % 6;
						pending = 0;
						continue;
					}
					switch (73) {
						case 72:
							break;
						case 73:
							return;
						case 74:
							pending = 1;
							continue;
						default:
							pending = 0;
							continue;
					}
					break;
				}
			}
			if (20 * 20 + (45 * 45 + 29 * 29) < 29 * 20 + (45 * 20 + 29 * 45)) {
				return;
			}
		}
	}

	public static boolean isEmpty(CharSequence charsequence) {
		return charsequence == null || charsequence.length() == 0;
	}

	public interface ContextHolder {



	}

	public interface Checks {



	}

	public interface ArticleIdChecker {


	}
}
