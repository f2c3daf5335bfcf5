/*
 * Collects identifiers for the local machine by running an operating system command and scraping
 * its text output, with one routine per platform. macInfo picks the routine from the os.name
 * property and returns its list, or null on an unrecognized system; License.CheckLicense compares
 * the entries with a licensed address. Each routine catches and prints its failures, so a failed
 * command yields an empty or partial list.
 */
package com.welbera.ws.comm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FindMAC {
	
	//读取windows下的MAC地址
	public List<String> windowsMAC() {
		List<String> mac = new ArrayList<String>();
		
		try {
			String command = "cmd.exe /c ipconfig /all";
			Process p = Runtime.getRuntime().exec(command);
			// The charset comes from the sun.jnu.encoding property so localized ipconfig output,
			// including the Chinese label tested below, decodes correctly.
			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream(),System.getProperties().get("sun.jnu.encoding").toString()));

			String line;
			while ((line = br.readLine()) != null) {
				// Keeps the text after the first colon, e.g. "   Physical Address. . . :
				// 00-11-22-33-44-55" yields 00-11-22-33-44-55.
				if (line.indexOf("Physical Address") > 0 || line.indexOf("物理地址") > 0) {
					int index = line.indexOf(":");
					mac.add(line.substring(index + 1).trim());
				}
			}

			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mac;
	}

	//读取linux下的MAC地址
	public List<String> linuxMAC() {
		List<String> mac = new ArrayList<String>();
		BufferedReader bufferedReader = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("ifconfig eth0");// linux下的命令，一般取eth0作为本地主网卡
			bufferedReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line = null;
			int index = -1;
			while ((line = bufferedReader.readLine()) != null) {
				// The search runs on a lowercased copy so HWaddr matches, but the value is cut
				// from the original line; the +1 skips the following space, so "HWaddr
				// 00:11:22:33:44:55" yields 00:11:22:33:44:55.
				index = line.toLowerCase().indexOf("hwaddr");// 寻找标示字符串[hwaddr]
				if (index >= 0) {
					mac.add(line.substring(index + "hwaddr".length() + 1).trim());
					System.out.println("MAC地址为:"+mac.get(mac.size()-1)+"获取到的字符串为:"+line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			bufferedReader = null;
			process = null;
		}
		return mac;
	}

	public List<String> aixMAC() {
		List<String> mac = new ArrayList<String>();
		try {
			String s1 = "/usr/bin/uname -m";
			Process process = Runtime.getRuntime().exec(s1);
			BufferedReader bufferedreader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			// Only the first output line of uname -m is read, uppercased and stored as the single
			// entry.
			String line = bufferedreader.readLine().toUpperCase();
			
			mac.add(line);
			bufferedreader.close();
			process.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mac;
	}
	
	
	public List<String> macInfo(){
		String osName = System.getProperty("os.name").toLowerCase();  
		List<String> mac = null;
		System.out.println("当前机器为:"+osName);
		
		// Prefix tests on the lowercased name, e.g. "Windows 10" selects windowsMAC.
		if (osName.startsWith("windows")) {  
			mac = windowsMAC();
        } else if (osName.startsWith("linux")) {  
        	mac = linuxMAC();
        } else if (osName.startsWith("aix")) {
        	mac = aixMAC();
        } else if (osName.startsWith("hp-ux")) {
        	mac = hpuxMAC();
		} else {
			mac = null;
		}
		
		return mac;
	}

	private List<String> hpuxMAC() {
		List<String> mac = new ArrayList<String>();
		BufferedReader bufferedReader = null;
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("lanscan");// hp-ux下列出网卡信息的命令
			bufferedReader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String line = null;
			int lineCount = 0;
			int index = -1;
			while ((line = bufferedReader.readLine()) != null) {
				// The first two lanscan lines are skipped as headers.
				if (++lineCount <= 2) {
					continue;
				}
				index = line.toLowerCase().indexOf("0x00");// 寻找标示字符串[0x00]
				if (index >= 0) {
					// Takes the ten characters after 0x00, e.g. 0x001122334455 yields 1122334455.
					String macAddress = line.substring(index + "0x00".length() , index + "0x00".length() + 10).trim();
					mac.add(macAddress);
					System.out.println("MAC地址为:"+mac.get(mac.size()-1)+"获取到的字符串为:"+macAddress);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			bufferedReader = null;
			process = null;
		}
		return mac;
	}
	
	public static void main(String[] args) {
		//读取本地MAC
		FindMAC fm = new FindMAC();
		
		// Prints the Windows result whatever the current system is.
		for(String s:fm.windowsMAC()){
			System.out.println(s);
		}
		
	}
}
