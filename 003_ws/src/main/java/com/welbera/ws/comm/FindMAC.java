/*
 * Collects hardware identifiers for the host by running an OS-specific command and scraping its
 * text output line by line. macInfo picks the scraper from the os.name property: ipconfig /all on
 * Windows, ifconfig eth0 on Linux, uname -m on AIX and lanscan on HP-UX, and returns null for any
 * other system. Each scraper builds a fresh list, so the class keeps no state between calls. Read
 * failures are printed and the list collected so far is returned.
 */
package com.welbera.ws.comm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FindMAC
{

  public List<String> windowsMAC()
  {
    List<String> mac = new ArrayList<String>();
    try {
      //采用命令行的方式获取mac地址
      String command = "cmd.exe /c ipconfig /all";
      Process p = Runtime.getRuntime().exec(command);
      // The stream is decoded with the JVM's sun.jnu.encoding property so that localized command
      // output is read in the platform's native charset rather than the default.
      BufferedReader br = 
        new BufferedReader(
        new InputStreamReader(p.getInputStream(),System.getProperties().get("sun.jnu.encoding").toString()));
      String line;
      while ((line = br.readLine()) != null) {
        // The test is > 0, not >= 0, so a label starting at column 0 is ignored; either the
        // English or the Chinese label is accepted.
        if ((line.indexOf("Physical Address") > 0) || (line.indexOf("物理地址") > 0)) 
        {	
        	//java程序采用utf-8进行处理时，会出乱码，所以在创建BufferedReader时，其中InputStreamReader处理流中增设了,unicode字符集
        	
          int index = line.indexOf(":");
          // The value is everything after the first colon, trimmed: "   Physical Address. . . :
          // 00-11-22-33-44-55" yields "00-11-22-33-44-55".
          mac.add(line.substring(index + 1).trim());
        }
      }
      br.close();
     
    } catch (IOException e) {
        e.printStackTrace();
    }
    
    
    return mac;
  }

  public List<String> linuxMAC() 
  {
	List<String> mac = new ArrayList<String>();
    BufferedReader reader = null;
    Process process = null;

    try
    {
      //采用命令ifconfig eth0 获取已连接网络的信息
      process = Runtime.getRuntime().exec("ifconfig eth0");
      
      reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line = null;
      int index = -1;
      while ((line = reader.readLine()) != null){	
    	  //关键字查找
        index = line.toLowerCase().indexOf("hwaddr"); 
        if (index >= 0) 
        {
          // The value starts one character past the keyword, skipping the separator: for "HWaddr
          // 00:11:22:33:44:55" the substring begins at index+7 and trims to "00:11:22:33:44:55".
          mac.add(line.substring(index + "hwaddr".length() + 1).trim());
          System.out.println("MAC地址为:" + mac.get(mac.size() - 1) + "获取到的字符串为:" + line);          
      }
    }
    // The finally block below still closes the reader before this list reaches the caller.
    return mac;
    } catch (IOException e) {
      e.printStackTrace();
      return mac;
    } finally {
      try {
        if (reader != null)
          reader.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      reader = null;
      process = null;
    }
  }

   /** 
    * 通过uname -m获取机器标识，并将其写入集合中 
    * @return 机器标识列表 
    */  
   public List<String> aixMAC(){
       List<String> mac = new ArrayList<String>();
       try {  
            String comm="/usr/bin/uname -m";
            Process p = Runtime.getRuntime().exec(comm);  
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));  
            // Only the first output line is read and upper-cased; if there is no output, readLine
            // returns null, the NullPointerException is caught below and an empty list is
            // returned.
            String mac1=br.readLine().toUpperCase();
            mac.add(mac1);
            br.close();
            p.waitFor();
        } catch (Exception e) {  
            e.printStackTrace();  
        } 
        return mac;
    } 
   
  public List<String> macInfo(){

	 // Lower-casing makes the prefix checks below case-insensitive.
	 String osName=System.getProperty("os.name").toLowerCase();
	 
	 System.out.println("当前机器为:" + osName);
	 
	 // Dispatch is by name prefix; an unmatched system gets null rather than an empty list, and
	 // callers must check for it.
	 if(osName.startsWith("windows"))
		 return windowsMAC();
	 else if(osName.startsWith("linux"))
		return linuxMAC();
	 else if(osName.startsWith("aix"))
		 return aixMAC();
	 else if(osName.startsWith("hp-ux"))
		 return hpuxMAC();
	 else
	 return null;
	  
 }

  private List<String> hpuxMAC() {

	    List<String> mac = new ArrayList<String>();
	    BufferedReader reader = null;
	    Process process = null;

	    try
	    {
	      //采用相关的命令获取mac地址
	      process = Runtime.getRuntime().exec("lanscan");
	      
	      reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
	      String line = null;
	      int line_num=0;
	      int index = -1;
	      while ((line = reader.readLine()) != null)
	      {	
	    	line_num++;
	    	// The first two lines of lanscan output are skipped as headers.
	    	if(line_num<=2)
	    		continue;
	    	//关键字查找
	        index = line.toLowerCase().indexOf("0x00");
	        if (index >= 0) 
	        {
	          // Takes exactly 10 characters after the "0x00" marker, so the line needs at least
	          // that many there: "0x001122334455 0" gives "1122334455".
	          String mac_str=line.substring(index + "0x00".length(), index+ "0x00".length()+10 ).trim();
	          mac.add(mac_str);
	          System.out.println("MAC地址为:" + mac.get(mac.size() - 1) + "获取到的字符串为:" + mac_str); 
	           
		      }
	        }
	    	    return mac;
	    	    } catch (IOException e) {
	    	      e.printStackTrace();
	    	      return mac;
	    	    } finally {
	    	      try {
	    	        if (reader != null)
	    	          reader.close();
	    	      } catch (IOException e) {
	    	        e.printStackTrace();
	    	      }
	    	      reader = null;
	    	      process = null;
	    	    }
	  }

public static void main(String[] args) {

 	FindMAC fm=new FindMAC();

 	// Runs the Windows scraper directly, whatever the host system is.
 	List<String> mac=fm.windowsMAC();

 	for(String mac_str:mac)
 	    
 	   System.out.println(mac_str.toString());
  }
}
