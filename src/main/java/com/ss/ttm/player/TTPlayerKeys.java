/*
 * Defines the numeric codes a player exchanges with its callers: keys for setting or reading
 * options, the values some options take, info and notification codes, and a table of sample rates.
 * Every member is public static final and there are no methods or instance state, so code just
 * passes these ints around. Hex and decimal keys share one number space and interleave, while many
 * value groups reuse small numbers such as 0, 1 and 2, so a value means something only next to the
 * key it travels with. The int fields are compile-time constants that javac copies into calling
 * classes, so changing one requires rebuilding those callers too.
 */
package com.ss.ttm.player;

/**
 * The class has only the implicit public constructor; an instance holds nothing, so the members
 * are reached through the class name.
 */
public class TTPlayerKeys {
    // audiooutput setting begin
    public static final int SETTING_AUDIO_TRACK_VOLUME = -0X000FFFFF;
    // audiooutput setting end

    // prepared property begin
    public static final int OptionIsDuration = 0x0001;
    public static final int OptionIsCurrentPosition = 0x0002;
    public static final int OptionIsVideoWidth = 0x0003;
    public static final int OptionIsVideoHeight = 0x0004;
    public static final int OptionIsLooping = 0x0005;
    public static final int OptionIsPlaying = 0x0006;
    // 是否启用网络自动重连
    public static final int OptionIsNetworkAutoReconnect = 0x0007;
    // http重连最大时间间隔
    public static final int OptionIsHttpReconnectDelayMax = 0x0008;
    public static final int OptionIsNetworkTimeOut = 0x0009;
    public static final int OptionIsPanoControlModel = 0x000A;
    public static final int OptionIsVideoType = 0x000B;

    public static final int OptionIsVolumeMute = 0x000C;
    public static final int OptionIsSyncMaster = 0x000D;
    public static final int OptionIsMediaFileKey = 0x0011;
    public static final int OptionIsNotifyerState = 0x0010;
    public static final int OptionIsHurryTime = 0x000F;
    public static final int OptionIsHttpLoaderType = 0x000E;
    public static final int OptionIsFileMaxCacheSize = 0x0013;
    public static final int OptionIsLoadPerPercent = 0x0012;
    public static final int OptionIsHttpHeadsStr = 0x0014;
    public static final int OptionIsFileLoadedSize = 0x0015;
    public static final int OptionIsCrashPlayerTest = 0x0016;
    public static final int OptionIsViewRotation = 0x0017;
    public static final int OptionIsMaxCacheSeconds = 0x0018;
    public static final int OptionIsSocketRecvBufferSize = 0x0019;
    public static final int OptionIsCrashType = 0x001a;
    public static final int OptionIsAppCrashPath = 0x001b;
    public static final int OptionIsAppFilesDir = 0x001c;
    public static final int OptionIsValidHttpContent = 0x001d;
    public static final int OptionIsHttpReceiveHeader = 0x001e;
    public static final int OptionIsSysErrorCode = 0x001f;
    public static final int OptionIsHttpRedirect = 0x0020;
    public static final int OptionIsAutoRotation = 0x0021;
    public static final int OptionIsCacheDir = 0x0022;
    public static final int OptionIsPlayLifeId = 0x0023;
    public static final int OptionIsImageLayout = 0x0024;
    public static final int OptionIsImageEnhancementType = 0x0025;
    public static final int OptionIsImageScaleType = 0x0026;
    public static final int OptionIsNetworkType = 0x0027;
    public static final int OptionIsSmoothDelayedSec = 0x0028;
    public static final int OptionIsHostMaxCachedMillTime = 0x0029;
    public static final int OptionIsFindStreamInfo = 0x002a;
    public static final int OptionIsMediaContentType = 0x002b;
    public static final int OptionIsMediaFormat = 0x002c;
    public static final int OptionIsPlayBytes = 0x002e;
    public static final int OptionIsDownloadBytes = 0x002d;
    public static final int OptionIsMediaComment = 0x002f;
    public static final int OptionIsDefaultVoice = 0x0030;
    public static final int OptionIsDefaultRender = 0x0031;
    public static final int OptionIsNativeHandle = 0x0032;
    /**
     * The next value, 0x0034, is not free: it is OptionIsDecodeSEINAL further down, which equals
     * 52 in decimal.
     */
    public static final int OptionIsTracker = 0x0033;
    public static final int OptionIsCurrentVolume = 0x0035;
    public static final int OptionIsMaxVolume = 0x0036;
    public static final int OptionIsMinFrameDuration = 0x0037;
    public static final int OptionIsSettingRenderType = 0x0038;
    public static final int OptionIsSaveFileModeType = 0x003a;
    public static final int OptionIsHardwareDecodeEnable = 0x003b;
    public static final int OptionIsPlaySpeed = 0x003c;
    public static final int OptionIsAudioTrackEnable = 0x003d;
    public static final int OptionIsVideoTrackEnable = 0x003e;
    public static final int OptionIsDownloadSpeed = 0x003f;
    public static final int OptionIsDecryptionKey = 0x0040;
    public static final int OptionIsEmbellishVolumeTime = 0x0040;
    public static final int OptionIsEanbleStream = 0x0041;
    public static final int OptionIsTestNetSpeedDiff = 0x0042;
    public static final int OptionIsH265CodecType = 0x0043;
    public static final int OptionIsSaveHostTime = 0x0044;
    public static final int OptionIsTranConnectTime = 0x0045;
    public static final int OptionIsFirstPacketTime = 0x0046;
    public static final int OptionIsHostIpAddr = 0x0047;
    public static final int OptionIsVideoBufferLength = 0x0048;
    public static final int OptionIsAudioBufferLength = 0x0049;
    public static final int OptionIsReceiveFirstVideoFrameTime = 0x004b;
    public static final int OptionIsReceiveFirstAudioFrameTime = 0x004c;
    public static final int OptionIsDecodeFirstVideoFrameTime = 0x004d;
    public static final int OptionIsDecodeFirstAudioFrameTime = 0x004e;
    public static final int OptionIsTestNetSpeed = 0x004f;
    public static final int OptionIsCatchupSpeed = 0x0050;
    public static final int OptionIsBufferingTimeout = 0x0051;
    public static final int OptionIsOpenFailToTry = 0x0052;
    public static final int OptionIsTestAction = 0x0053;
    public static final int OptionIsHurryType = 0x0054;
    public static final int OptionIsTestWindowChangeType = 0x0055;
    public static final int OptionIsDefaultBufferingEndMilliSecond = 0x0056;
    public static final int OptionIsPlaySplitStream = 0x0057;
    public static final int OptionIsMediaCodecRender = 0x0058;
    public static final int OptionIsOpenRaisr = 0x0059;
    public static final int OptionIsMediaCodecSyncMode = 0x005a;
    public static final int OptionIsMediaCodecAutoRecovery = 0x005b;
    public static final int OptionIsOutletDropFrameType = 0x005c;
    public static final int OptionIsDecoderDropFrameSI = 0x005d;
    /**
     * 0x005E, the value between this key and the one above, is OptionIsSetTrackVolume, declared
     * much later (0X005E is 94). Note the prefix here is OptionsIs, not OptionIs, so a search for
     * a key name has to try both spellings.
     */
    public static final int OptionsIsPreferNearestSample = 0x005f;
    public static final int OptionsIsSkipFindStreamInfo = 0x0060;
    public static final int OptionIsUseMediaCodecAudio = 0x0061;
    /**
     * 0x0064 is 100, and the two keys after it are 110 and 111.
     */
    public static final int OptionIsStartPlayTime = 0x0064;
    public static final int OptionIsMaxBufferEnd = 0x006e;
    public static final int OptionIsSetUnSupportSampleRates = 0x006f;
    /**
     * A 1/0 pair declared in the reverse of value order; IsSkipTime is 1 and IsCatchTime is 0.
     */
    public static final int IsSkipTime = 0x01;
    public static final int IsCatchTime = 0x00;
    // player type
    public static final int IsLivePlay = 0;
    public static final int IsVodPlay = 1;
    public static final int IS_NORMAL_PLAYER = 0;
    public static final int IS_IPC_PLAYER = 1;
    // view rotation value
    public static final int ViewRotationNone = 0;
    public static final int ViewRotationLeft = 1;
    public static final int ViewRotationRight = 2;
    // for player control
    public static final int AutoTestChangedType = 0;
    public static final int TestViewChanged = 1;
    public static final int TestSurfaceChanged = 2;
    // video type
    public static final int IsPlanRender  = 0;
    public static final int IsPanoRender  = 1;
    public static final int IsVRRender    = 2;
    public static final int IsNOSettingRender  = 3;
    public static final int IsMetalRender  = 4;
    public static final int IsNativeRender  = 5;

    /**
     * IsRealMaster is 1, which lies between IsAudioMaster 0 and IsVideoMaster 2 declared under
     * sync master, so the three master values do not clash.
     */
    public static final int IsRealMaster = 1;

    // Volume type
    public static final int IsNormalVolume = 0;
    public static final int IsMute = 1;

    // voice type
    public static final int IsOpenSLESVoice = 0;
    public static final int IsAudioTrackVoice = 1;

    // RENDER DEVICE
    public static final int IsNativeWindowDevice = 1;
    public static final int IsOpenglDevice = 0;

    // image layout
    public static final int ImageLayoutAspectFit = 0;
    public static final int ImageLayoutToFill = 1;
    public static final int ImageLayoutAspectFill = 2;
    public static final int ImageLayoutFromLeftUp = 3;

    // image enhancement
    public static final int DefaultEnhancement = 0;
    public static final int ContrastEnhancement = 1;

    // image scale
    public static final int LinearScale = 0;
    public static final int LanczosScale = 1;
    public static final int NearestScale = 2;

    // loader type
    public static final int IsNHttpLoader = 1;
    public static final int IsHttpLoader = 0;

    /**
     * These two share values 1 and 2 with many other groups, so they are meaningful only next to
     * their key.
     */
    public static final int BreakPadCrash = 1;
    public static final int HurryDrop = 2;
    // save File mode
    public static final int NotSaveFileMode = 0;
    public static final int ReplaceFileMode = 0;
    public static final int OpenFileMode = 1;
    public static final int SaveFileMode = 1;
    public static final int DirFileMode = 2;
    // info retcode
    public static final int MEDIAO_SOCKET_CONNECTED = 0x0F000000;
    public static final int MEDIA_HTTP_REDIRECT = 0x0F000001;
    public static final int MEIDA_BUFFER_RECVED = 0x0F000002;
    public static final int MEDIA_ROTATION_CHANGED = 0x0F000003;

    // info level
    public static final int AV_FATAL_INFO = 0;
    public static final int AV_ERROR_INFO = 1;
    public static final int AV_STATE_INFO = 2;

    //media error code
    public static final int OptionIsMediaErrorCode = 5000;
    //crash info
    public static final int OptionIsMediaCrashInfo = 5001;
    //player info
    public static final int OptionIsPlayerLogInfo = 5002;

    /**
     * 0x0082 to 0x0090 are 130 to 144; 0x0084 (132), skipped on these lines, is
     * OptionIsMediaCodecHandleSideData a few lines down.
     */
    public static final int OptionIsDefaultVideoBitrate = 0x0082;
    public static final int OptionIsDefaultAudioBitrate = 0x0083;
    public static final int OptionIsDisableAccurateStart = 0x0085;
    public static final int OptionIsSetMaxFps = 0x0086;
    public static final int OptionIsSetPipeStartOffset = 0x0087;
    public static final int OptionIsSetPipeDeclareLength = 0x0088;
    public static final int OptionIsLoopStartTime = 0x0089;
    public static final int OptionIsLoopEndTime = 0x008a;

    public static final int OptionIsRenderDevice = 0x008b;
    /**
     * Uppercase 0X and lowercase 0x are the same hexadecimal prefix in Java, so 0X008c is 140.
     */
    public static final int OptionIsAudioCodecId = 0X008c;
    public static final int OptionIsVideoCodecId = 0X008d;
    public static final int OptionIsMetaDataInfo = 0X008e;

    public static final int OptionIsSeekEndEnable = 0X008f;
    public static final int OptionIsSpade = 0X0090;
    public static final int OptionIsMediaCodecHandleSideData = 0X0084;

    /**
     * Hex keys here interleave with decimal keys declared elsewhere: 0x009D is 157, just before
     * OptionIsAudioCodecName 158; 0X009F is 159, just before OptionIsVideoDecoderStack 160; and
     * 0X00A5 to 0X00A7 are 165 to 167, right after OptionIsMediaCodecRealTime 164. Convert to one
     * base before choosing a key.
     */
    public static final int OptionIsVideoCodecName = 0x009D;
    public static final int OptionIsSetFramesDrop = 0X009F;
    public static final int OptionIsSetSuperStrengthSI = 0X00A7;
    public static final int OptionIsUsedSuperResSI = 0X00A5;
    public static final int OptionIsUsedSuperFxaaSI = 0X00A6;
    /**
     * 0x00B5 and 0x00B6 are 181 and 182, followed by decimal OptionIsEGLNeedWorkAround 183; 0x00B8
     * is 184 and OptionIsEnableSoloplay (0x00B9) is 185, then 186 and 187 come from the decimal
     * block.
     */
    public static final int OptionIsAsyncInitCodec = 0x00B5;
    public static final int OptionIsSetDefaultCodecId = 0x00B6;
    public static final int OptionIsHWControlByOPPO = 0x00B8;
    /**
     * 0x00BD to 0x00BF are 189 to 191, next to decimal 192 (OptionIsSetKsyOutputFrameWait); 0x00C1
     * is 193, 194 is OptionIsJxCodecLowLatency, and 0x00C3 is 195.
     */
    public static final int OptionIsEnableSharp = 0x00BD;
    public static final int OptionIsSlowPlayTime = 0x00BE;
    public static final int OptionIsSlowPlaySpeed = 0x00BF;
    public static final int OptionIsLoopCount = 0x00C1;
    public static final int OptionIsLoopPreferVideo = 0x00C3;

    /**
     * These decimal keys continue the run after 0x00C3 (195), with 196 declared after 197; 0x00BC
     * below is 188, and 0x0190 and 0x0191 are 400 and 401.
     */
    public static final int OptionIsOriginalRetry = 197;
    public static final int OptionIsPreDecodeAutoPause = 196;
    public static final int OptionIsHWCodecException = 0x00BC;
    public static final int OptionIsUseCodecPool = 0x0190;
    public static final int OptionIsDisableMcReuse = 0x0191;

    // Ffmpeg H265 , ksy H265 , Jx H265
    public static final int IsFFmpegH265 = 0;
    public static final int IsKsyH265 = 1;
    public static final int IsJxH265 = 2;

    /**
     * The value 4 is also used by IsMetalRender, PCMS16LECodecId and IsCacheLoader; only the key
     * it is sent with tells them apart.
     */
    public static final int IsMediaCodecDevice = 4;

    /**
     * Codec ids run from 0 to 4 without gaps, two video codecs first and then three audio formats.
     */
    public static final int H264CodecId = 0;
    public static final int H265CodecId = 1;
    public static final int AACCodecId = 2;
    public static final int MP3CodecId = 3;
    public static final int PCMS16LECodecId = 4;

    // frame drop type
    public static final int ForbidDrop = 0;
    public static final int LimitMaxFrameRateDrop = 1;

    // sync master
    public static final int IsAudioMaster = 0;
    public static final int IsVideoMaster = 2;

    /**
     * Each EGL value equals the version number in its name, so 2 and 3 can be used without
     * translation.
     */
    public static final int IsEglVer2 = 2;
    public static final int IsEglVer3 = 3;
    /**
     * 0x100 is 256, which sits between decimal keys 255 (OptionIsSetVoiceStreamType) and 257
     * (OptionIsEnableFallbackSwDecoder).
     */
    public static final int OptionIsSetEglVer = 0x100;

    public static final int OnlyDecodeSEI = 2;
    /**
     * 0x34 is 52, filling the slot between OptionIsTracker 0x0033 and OptionIsCurrentVolume 0x0035
     * in the first key block.
     */
    public static final int OptionIsDecodeSEINAL = 0x34;

    /**
     * SimpleCrash and TestANRCrash, below, are both 0, so the value alone does not separate them.
     */
    public static final int SimpleCrash = 0;
    public static final int TestSimpleCrash = 1;
    public static final int TestNativeCrash = 2;

    public static final int TestANRCrash = 0;

    // stream type
    public static final int VideoStream = 0;
    public static final int AudioStream = 1;
    public static final int SubStream = 2;

    public static final int IsCacheLoader = 4;
    // PlayInfo property
    public static final int MEDIA_AUDIO_RENDER_STALL = 0x0F00000A;
    public static final int MEDIA_VIDEO_RENDER_STALL = 0x0F00000B;
    public static final int MEDIA_AUDIO_RENDER_START = 0x0F00000C;

    /**
     * 0X0096 to 0X0099 are 150 to 153 and OptionIsReuseSocket 0x009A is 154, so they run straight
     * into decimal OptionIsVideoDeviceOpenTime 155; 0x00F0 is 240, directly below
     * OptionIsEnableIndexCache 241.
     */
    public static final int OptionIsGetVideoOutputFps = 0X0096;
    public static final int OptionIsGetContainerFps = 0X0097;
    public static final int OptionIsGetClockDiff = 0X0098;
    public static final int OptionIsGetDropCount = 0X0099;
    public static final int OptionIsLastBufferSize = 0x00F0;
    public static final int OptionIsSetTrackVolume = 0X005E;
    public static final int OptionIsEnableSoloplay = 0x00B9;

    public static final int OptionIsReuseSocket = 0x009A;

    public static final int OptionIsVideoDeviceOpenTime = 155;
    public static final int OptionIsAudioDeviceOpenTime = 156;
    public static final int OptionIsAudioCodecName = 158;
    public static final int OptionIsVideoDecoderStack = 160;
    public static final int OptionIsDecodeSecondVideoFrameTime = 161;
    public static final int OptionIsVideoDeviceOpenedTime = 162;
    public static final int OptionIsAudioDeviceOpenedTime = 163;
    public static final int OptionIsMediaCodecRealTime = 164;
    public static final int OptionIsBitRate = 171;

    // ABR
    public static final int OptionIsEnableDashABR = 172;
    public static final int OptionIsABRSwitchCount = 173;
    public static final int OptionIsABRAverageBitrate = 174;
    public static final int OptionIsABRAveragePlaySpeed = 175;
    public static final int OptionIsABRHurryThreshold = 176;
    public static final int OptionIsABRLowThreshold = 177;
    public static final int OptionIsABRHighThreshold = 178;
    public static final int OptionIsABRProbeCount = 179;

    public static final int OptionIsEGLNeedWorkAround = 183;
    public static final int OptionIsVideoDecoderOutputFpsSI = 186;
    public static final int OptionIsHWCodecName = 187;
    public static final int OptionIsSetKsyOutputFrameWait = 192;
    public static final int OptionIsJxCodecLowLatency = 194;
    public static final int OptionIsLiveStreamMaxCacheSeconds = 198;
    public static final int OptionIsSkipAudioGraph = 199;
    public static final int OptionIsLoaderType = 200;
    public static final int OptionIsDisableShortSeek = 201;
    public static final int OptionIsVideoCheckInfo = 202;
    public static final int OptionIsAudioCheckInfo = 203;
    public static final int OptionIsHijackCode = 204;
    public static final int OptionIsVideoId = 205;
    public static final int OptionIsDrmType = 206;
    public static final int OptionIsTokenUrlTemplate = 207;
    public static final int OptionIsDrmDowngrade = 208;
    public static final int OptionIsRendFirstFrameTime = 210;
    public static final int OptionIsBufferingBeforeFirstFrame = 211;
    public static final int OptionIsEanbleQcomVpp = 212;
    public static final int OptionIsVppLevel = 213;
    public static final int OptionIsDebugQcomVpp = 214;
    public static final int OptionIsEnableQcomLowLatency = 215;
    public static final int OptionIsMediaCodecDropNonRef = 216;
    public static final int OptionIsFastOpenLiveStream = 220;
    public static final int OptionIsVideoDecoderError = 221;
    public static final int OptionIsAudioDecoderError = 222;
    public static final int OptionIsOutputLog = 223;
    public static final int OptionIsNetworkTryCount = 230;
    public static final int OptionIsAlogWriteFuncAddr = 231;
    public static final int OptionIsEnableIndexCache = 241;
    public static final int OptionIsEnableFragRange = 242;
    public static final int OptionIsVideoRangeSize = 243;
    public static final int OptionIsAudioRangeSize = 244;
    public static final int OptionIsVideoRenderError = 245;
    public static final int OptionIsHijackExit = 246;
    public static final int OptionIsDisableLooperTimeOut = 247;
    public static final int OptionIsEnableSeekInterrupt = 248;
    public static final int OptionIsTTHlsDrmToken = 249;
    public static final int OptionIsTTHlsDrm = 250;
    public static final int OptionIsAudioProcessorAddr = 251;
    public static final int OptionIsHWDecDropNonRefs = 252;
    public static final int OptionIsAccurateLayout = 253;
    public static final int OptionIsAdaptiveWorkAroundMode = 254;
    public static final int OptionIsSetVoiceStreamType = 255;
    public static final int OptionIsEnableFallbackSwDecoder = 257;
    public static final int OptionIsRangeMode = 258;
    public static final int OptionIsVideoRangeTime = 259;
    public static final int OptionIsAudioRangeTime = 260;
    public static final int OptionIsRadioMode = 261;
    public static final int OptionIsEnableAsync = 262;
    public static final int OptionIsDelayBufferingUpdate = 263;
    /**
     * 264 to 269 give three video timings followed by the same three for audio; from 270 to 275
     * each video key is directly followed by its audio twin.
     */
    public static final int OptionIsVideoSaveHostTime = 264;
    public static final int OptionIsVideoTranConnectTime = 265;
    public static final int OptionIsVideoFirstPacketTime = 266;
    public static final int OptionIsAudioSaveHostTime = 267;
    public static final int OptionIsAudioTranConnectTime = 268;
    public static final int OptionIsAudioFirstPacketTime = 269;
    public static final int OptionIsVideoSwitchCacheTime = 270;
    public static final int OptionIsAudioSwitchCacheTime = 271;
    public static final int OptionIsVideoHttpRepuestFinishTime = 272;
    public static final int OptionIsAudioHttpRepuestFinishTime = 273;
    public static final int OptionIsVideoHttpResponseFinishTime = 274;
    public static final int OptionIsAudioHttpResponseFinishTime = 275;
    public static final int OptionIsPostPrepare = 276;
    public static final int OptionIsReadMode = 277;
    public static final int OptionIsStopSourceAsync = 278;
    public static final int OptionIsDisableHwDecSeamless = 279;
    public static final int OptionIsVideoCodecPixelAlign = 280;
    public static final int OptionIsFFmpegLogLevel = 281;
    public static final int OptionIsLowUIFps = 282;
    public static final int OptionIsCurUIFps = 283;
    public static final int OptionIsEnableVsyncHelper = 284;
    public static final int OptionIsFRCLevel = 285;
    public static final int OptionIsPrepareCacheMs = 286;
    /**
     * 301 follows 286 in this block; the values in between are not assigned to any key in this
     * class.
     */
    public static final int OptionIsNotifyDeadLock = 301;

    // audio effect
    public static final int OptionIsEnableAudioEffect = 302;
    public static final int OptionIsAudioEffectPregain = 303;
    public static final int OptionIsAudioEffectThreshold = 304;
    public static final int OptionIsAudioEffectRatio = 305;
    public static final int OptionIsAudioEffectPredelay = 306;

    public static final int OptionIsPlayPreparedTime = 307;
    public static final int OptionIsPlayStartedTime = 308;
    public static final int OptionIsStartPlayBufferThres = 309;
    public static final int OptionIsBufferingEndIgnoreVideo = 310;
    public static final int OptionIsStartDirectllyAfterPrepared = 311;
    public static final int OptionIsTimeBarPercentage = 312;
    public static final int OptionIsAdvancedBufferringCheckEnabled = 313;
    public static final int OptionIsWaitedTimeAfterFirstFrame = 314;
    public static final int OptionIsStreamFormatStr = 315;
    public static final int OptionIsEnableTcpFastOpen = 316;
    public static final int OptionIsEnableCheckPacketCorrupt = 317;
    public static final int OptionIsTFOFallBackTime = 318;
    public static final int OptionIsLastAudioRenderTime = 319;
    public static final int OptionIsLastVideoRenderTime = 320;
    public static final int OptionIsAudioRenderStallThreshold = 321;
    public static final int OptionIsVideoRenderStallThreshold = 322;
    /**
     * Another key with the OptionsIs prefix; it still sits in the same numbering run, between 322
     * and 324.
     */
    public static final int OptionsIsEnableRenderStall = 323;
    public static final int OptionIsEnableFLVABR = 324;
    public static final int OptionIsPlayType = 325;

    // AVPH
    public static final int OptionIsSetAVPHVideoProbesize = 326;
    public static final int OptionIsSetAVPHVideoMaxDuration = 327;
    public static final int OptionIsSetAVPHAudioProbesize = 328;
    public static final int OptionIsSetAVPHAudioMaxDuration = 329;
    public static final int OptionIsSetAVPHOpenVideoFirst = 330;
    public static final int OptionIsSetAVPHMaxAVDiff = 331;
    public static final int OptionIsSetAVPHAutoReopen = 332;

    public static final int OptionIsEnableVideoFrameMetadataCallback = 333;
    public static final int OptionIsEnableCacheSei = 334;
    public static final int OptionIsGetResponseHeaders = 335;

    /**
     * 350 to 352, all spelled with the OptionsIs prefix.
     */
    public static final int OptionsIsGetProtocolType = 350;
    public static final int OptionsIsQuicConfigCached = 351;
    public static final int OptionsIsQuicCHLOCount = 352;

    // CMAF
    public static final int OptionIsCmafMpdSocketConnectedTime = 450;
    public static final int OptionIsCmafMpdPacketRecvedTime = 451;
    public static final int OptionIsCmafMpdConnectTime = 452;
    public static final int OptionIsCmafAudioFirstSegConnectTime = 453;
    public static final int OptionIsCmafVideoFirstSegConnectTime = 454;
    public static final int OptionIsCmafMpdHttpRepuestFinishTime = 455;
    public static final int OptionIsCmafMpdHttpResponseFinishTime = 456;
    public static final int OptionIsCmafMpdDnsTime = 457;
    public static final int OptionIsVideoParamSendOutletTime = 458;
    public static final int OptionIsFirstVideoFrameSendOutletTime = 459;

    public static final int OptionIsSetMdlProtocolHandle = 500;

    // license
    public static final int OptionIsLicenseDir = 510;
    public static final int OptionIsLicenseFileName = 511;
    public static final int OptionIsAppId = 512;
    public static final int OptionIsModuleID = 513;
    public static final int OptionIsEnableExpired = 514;

    /**
     * These keys occupy 600 to 611 in one run.
     */
    public static final int OptionIsABRPredictVideoBitrate = 600;
    public static final int OptionIsABRDownloadVideoBitrate = 601;
    public static final int OptionIsVideoDecoderBufferLen = 602;
    public static final int OptionIsAudioDecoderBufferLen = 603;
    public static final int OptionIsVideoBasePlayerBufferLen = 604;
    public static final int OptionIsAudioBasePlayerBufferLen = 605;
    public static final int OptionIsMaxPosGap = 606;
    public static final int OptionIsMoovPos = 607;
    public static final int OptionIsMdatPos = 608;
    public static final int OptionIsBufsWhenBufferStart = 609;
    public static final int OptionIsABRAverageBitrateDiff = 610;
    public static final int OptionIsEnableCmafFastMode = 611;

    /**
     * Timing and frame-dropping keys occupy 620 to 635, the highest keys below the 5000 group.
     */
    public static final int OptionIsFormaterCreateTime = 620;
    public static final int OptionIsDemuxerBeginTime = 621;
    public static final int OptionIsDNSStartTime = 622;
    public static final int OptionIsAudioDNSStartTime = 623;
    public static final int OptionIsAVFormatOpenTime = 624;
    public static final int OptionIsDemuxerCreateTime = 625;
    public static final int OptionIsDecCreateTime = 626;
    public static final int OptionIsOutletCreateTime = 627;
    public static final int OptionIsAudioRendFirstFrameTime = 628;
    public static final int OptionIsVideoDecoderStartTime = 629;
    public static final int OptionIsVideoDecoderOpenedTime = 630;
    public static final int OptionIsAudioDecoderStartTime = 631;
    public static final int OptionIsAudioDecoderOpenedTime = 632;
    public static final int OptionIsFrameDroppingTerminatedDTS = 633;
    public static final int OptionIsLivePlayerCallbackObj = 634;
    public static final int OptionIsFrameDroppingDTSMaxDiff = 635;

    /**
     * 0x13 is 19, the same value as OptionIsFileMaxCacheSize, so STREAM_INFO must not be read in a
     * context where option keys are expected.
     */
    public static final int STREAM_INFO     = 0x13;

    /**
     * Nineteen rates in strictly ascending order from 8000 to 5644800, which is the sorted order
     * Arrays.binarySearch needs. Unlike the int fields, an array is not a compile-time constant,
     * so callers read it at run time instead of having values copied into them.
     */
    public static final int[] SupportSampleRates = new int[] {
            8000, 11025, 16000, 22050, 32000, 37800, 44056, 44100, 47250, 48000, 50000, 50400, 88200, 96000, 176400, 192000, 352800, 2822400, 5644800
    };

    /**
     * 0x0F000005 to 0x0F000009 continue the info code run, and MEDIA_STREAM_CHANGED supplies
     * 0x0F000004 between MEDIA_ROTATION_CHANGED and MEDIA_DEVICE_OPENED.
     */
    public static final int MEDIA_DEVICE_OPENED = 0x0F000005;
    public static final int MEDIA_SAR_OPENED = 0x0F000006;
    public static final int MEDIA_SPEED_CHANGED = 0x0F000007;
    public static final int MEDIA_FIRST_FRAME_AFTER_SEEK = 0x0F000008;
    public static final int MEDIA_VIDEO_STREAM_BITRATE_CHANGED = 0x0F000009;
    public static final int MEDIA_STREAM_CHANGED = 0x0F000004;

    // network type
    public static final int NETWORK_IS_WIFI = 0;
    public static final int NETWORK_IS_MOBILE = 1;
    public static final int NETWORK_IS_OTHER = 2;
}
