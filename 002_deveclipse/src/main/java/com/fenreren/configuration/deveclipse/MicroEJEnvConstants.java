/*
 * Holds fixed per-OS locations of a shared folder and of folders beneath it, and Utilities picks
 * one set by the detected OS. For example, WINDOWS_BUILD_HOME is z:\build and LINUX_EASYANT_FOLDER
 * is /home/server/share/jenkinsTools/common/easyant.
 */
package com.fenreren.configuration.deveclipse;

public interface MicroEJEnvConstants {

	public static final String WINDOWS_SHARE_HOME = "z:"; 
	public static final String LINUX_SHARE_HOME = "/home/server/share"; 
	public static final String MAC_SHARE_HOME = "/Volumes/share"; 
	
	public static final String BUILD_FOLDER_NAME = "build"; 
	/**
	 * Windows paths are joined with a backslash and the others with a forward slash; since every
	 * operand is a constant, each path is a compile-time constant.
	 */
	public static final String WINDOWS_BUILD_HOME = WINDOWS_SHARE_HOME + "\\" + BUILD_FOLDER_NAME; 
	public static final String LINUX_BUILD_HOME = LINUX_SHARE_HOME + "/" + BUILD_FOLDER_NAME; 
	public static final String MAC_BUILD_HOME = MAC_SHARE_HOME + "/" + BUILD_FOLDER_NAME;

	public static final String JENKINS_TOOLS_FOLDER_NAME = "jenkinsTools"; 
	public static final String COMMON_TOOLS_FOLDER_NAME = "common"; 
	public static final String EASYANT_FOLDER_NAME = "easyant";
	public static final String WINDOWS_EASYANT_FOLDER = WINDOWS_SHARE_HOME + "\\" + JENKINS_TOOLS_FOLDER_NAME + "\\" + COMMON_TOOLS_FOLDER_NAME + "\\" + EASYANT_FOLDER_NAME; 
	public static final String LINUX_EASYANT_FOLDER = LINUX_SHARE_HOME + "/" + JENKINS_TOOLS_FOLDER_NAME + "/" + COMMON_TOOLS_FOLDER_NAME + "/" + EASYANT_FOLDER_NAME; 
	public static final String MAC_EASYANT_FOLDER = MAC_SHARE_HOME + "/" + JENKINS_TOOLS_FOLDER_NAME + "/" + COMMON_TOOLS_FOLDER_NAME + "/" + EASYANT_FOLDER_NAME; 
}
