/*
 * Holds a fixed default for right-hand mode, which is off.
 */
package com.telnotra;

/**
 * 描述： 刚开始进入应用，没有取到飞机配置参数前默认的参数,有些飞机值写死了，不能由配置文件取出来
 */
public class DefaultConfigureParameters {
	public static final boolean isRightHandMode = false; //是否为右手模式
}
