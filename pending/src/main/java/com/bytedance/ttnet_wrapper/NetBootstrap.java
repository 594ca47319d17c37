package com.bytedance.ttnet_wrapper;

import com.bytedance.ttnet_wrapper.init.NetInitializer;

/**
* 组合接口 模块初始化
*/
public interface NetBootstrap  extends NetInitializer{

}
