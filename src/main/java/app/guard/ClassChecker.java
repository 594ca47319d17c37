package app.guard;

public final class ClassChecker {

    public static boolean hasHookClasses() {
        return allClassesExist((String) NativeBridge.a(16777217, 0, 0L, "", new byte[0]));
    }

    public static boolean hasSecondaryHookClasses() {
        return allClassesExist((String) NativeBridge.a(16777217, 0, 0L, "", new byte[0]));
    }

    public static boolean allClassesExist(String... classNames) {
        boolean allExist = true;
        for (String className : classNames) {
            boolean exists = true;
            try {
                Class.forName(className);
            } catch (Exception e) {
                exists = false;
            }
            allExist = allExist & exists;
            if (!allExist) {
                break;
            }
        }
        return allExist;
    }
}
