package app.guard;

import com.bytedance.JProtect;

@JProtect
public class ControlFlowStub extends NativeBridge {

    public strictfp void runInstanceStub() {
        outer:
        while (true) {
            int state = 93;
            int counter = 93;
            while (true) {
                inner:
                {
                    switch (state) {
                        case 92:
                            switch (counter) {
                                case 21:
                                    return;
                                case 22:
                                case 23:
                                    break inner;
                                default:
                                    break;
                            }
                            break;
                        case 93:
                            break;
                        case 94:
                            if (counter <= 4) {
                                continue outer;
                            }
                            return;
                        default:
                            continue outer;
                    }
                    while (true) {
                        switch (counter) {
                            case 91:
                            case 93:
                                break;
                            case 92:
                                return;
                            default:
                                counter = 91;
                                continue;
                        }
                        break;
                    }
                }
                state = 94;
                counter = 75;
            }
        }
    }

    public static final void runStub() {
        outer:
        while (true) {
            int state = 94;
            int counter = 75;
            while (true) {
                inner:
                {
                    switch (state) {
                        case 92:
                            switch (counter) {
                                case 21:
                                    return;
                                case 22:
                                case 23:
                                    break inner;
                                default:
                                    break;
                            }
                            break;
                        case 93:
                            break;
                        default:
                            break inner;
                    }
                    while (true) {
                        switch (counter) {
                            case 91:
                                continue outer;
                            case 92:
                            case 93:
                                return;
                            default:
                                counter = 91;
                                continue;
                        }
                    }
                }
                state = 93;
                counter = 93;
            }
        }
    }

    public static final void runAlternateStub() {
        outer:
        while (true) {
            int state = 94;
            int counter = 75;
            while (true) {
                inner:
                {
                    switch (state) {
                        case 92:
                            switch (counter) {
                                case 21:
                                    return;
                                case 22:
                                case 23:
                                    break inner;
                                default:
                                    break;
                            }
                            break;
                        case 93:
                            break;
                        default:
                            break inner;
                    }
                    while (true) {
                        switch (counter) {
                            case 91:
                                continue outer;
                            case 92:
                            case 93:
                                return;
                            default:
                                counter = 91;
                                continue;
                        }
                    }
                }
                state = 93;
                counter = 93;
            }
        }
    }

    public static final void runLoopStub() {
        outer:
        while (true) {
            int state = 93;
            int counter = 93;
            while (true) {
                inner:
                {
                    switch (state) {
                        case 92:
                            switch (counter) {
                                case 21:
                                    return;
                                case 22:
                                case 23:
                                    break inner;
                                default:
                                    break;
                            }
                            break;
                        case 93:
                            break;
                        case 94:
                            if (counter <= 4) {
                                continue outer;
                            }
                            return;
                        default:
                            continue outer;
                    }
                    while (true) {
                        switch (counter) {
                            case 91:
                            case 93:
                                break;
                            case 92:
                                return;
                            default:
                                counter = 91;
                                continue;
                        }
                        break;
                    }
                }
                state = 94;
                counter = 75;
            }
        }
    }
}
