/*
 * Finds local client folders when constructed and uses the api keys read from their
 * clientquery.ini files, plus keys queued by hand, to authenticate both connections of the API. On
 * Windows it looks under the AppData folder and its sibling Local folder; on any other system it
 * looks under ~/Library/Application Support, each time for several client folder names and their
 * config subfolders. authAll must run only after both connections are open, because authKey
 * refuses keys while the API is not connected.
 */
package net.draravo.ts3clientapi.implementation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import net.draravo.ts3clientapi.api.ITS3ClientAsyncAPI;
import net.draravo.ts3clientapi.implementation.command.server.Auth;

public class TeamspeakAuth {

    /**
     * Folders are kept in discovery order, and authAll tries each folder's clientquery.ini in that
     * order.
     */
    private List<File> possibleDirectorys = new ArrayList<>();
    private ITS3ClientAsyncAPI teamSpeak;
    /**
     * Stays null when no cache folder was found.
     */
    private File cacheFolder = null;
    /**
     * Queued keys wait for the next authAll, which tries each key once and then clears them all,
     * whether or not they succeeded.
     */
    private List<String> queuedKeys = new ArrayList<>();

    public TeamspeakAuth(ITS3ClientAsyncAPI teamSpeak) {
        this.teamSpeak = teamSpeak;

        // Any system name without "WIN" takes the Application Support branch.
        String osName = System.getProperty("os.name").toUpperCase();
        String[] tsClientNames = new String[]{
                "TS3Client",
                "TeamSpeak 3 Client",
                "TeamSpeak",
                "TeamSpeak 3",
                "ts3",
        };
        try {
            // Check windows default installation directory
            if (osName.contains("WIN")) {
                // /AppData/* and /AppData/../Local/*
                File appDataFolder = new File(System.getenv("AppData"));
                File localFolder = new File(appDataFolder.getParentFile(), "Local");

                for (String tsClientName : tsClientNames) {
                    File appDataClient = new File(appDataFolder, tsClientName);
                    File localClient = new File(localFolder, tsClientName);
                    this.addExistsFolders("config", appDataClient, localClient);
                }
            } else {
                // ~/Library/Application Support/*
                File userHome = new File(System.getProperty("user.home"));
                File library = new File(userHome, "Library");
                File applicationSupport = new File(library, "Application Support");

                for (String tsClientName : tsClientNames) {
                    File clientFolder = new File(applicationSupport, tsClientName);
                    this.addExistsFolders("config", clientFolder);
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Adds each existing folder and its existing subfolder named subFolderName; the last existing
     * cache folder found wins.
     */
    private void addExistsFolders(String subFolderName, File... files) {
        for (File file : files) {
            if (file.exists()) {
                this.possibleDirectorys.add(file);
                File cacheFolder = new File(file, "cache");
                if (cacheFolder.exists()) {
                    this.cacheFolder = cacheFolder;
                }
                if (subFolderName != null) {
                    File configFolder = new File(file, subFolderName);
                    if (configFolder.exists()) {
                        this.possibleDirectorys.add(configFolder);
                    }
                }
            }
        }
    }

    public void authAll() {
        // A folder without clientquery.ini is skipped, and a read failure in one file is logged
        // while the remaining folders are still tried.
        for (File file : this.possibleDirectorys) {
            File clientquery = new File(file, "clientquery.ini");
            if (!clientquery.exists()) {
                continue;
            }
            try {
                authIni(clientquery);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        for (String queuedKey : new ArrayList<>(queuedKeys)) {
            authKey(queuedKey);
        }
        queuedKeys.clear();
    }

    public void authIni(File clientquery) throws IOException {
        String clientqueryContent = "";
        Scanner scanner = new Scanner(clientquery);
        while (scanner.hasNextLine()) {
            clientqueryContent += scanner.nextLine() + "\n";
        }
        scanner.close();

        // Every api_key line is tried with what follows its "="; authKey refuses an empty key.
        for (String line : clientqueryContent.split("\n")) {
            if (line.startsWith("api_key")) {
                // Takes the text after the first "=", e.g. "api_key=KEY" gives "KEY"; a line
                // without "=" keeps the whole line, which then fails the length check unless it is
                // 29 characters long.
                String apiKey = line.substring(line.indexOf("=") + 1).replace("\r", "").replace("\n", "");
                this.authKey(apiKey);
            }
        }
    }

    public boolean authKey(String apiKey) {
        // Refuses the key when disconnected or when it is not exactly 29 characters long, sending
        // nothing.
        if (!this.teamSpeak.isConnected() || apiKey.isEmpty() || apiKey.length() != 29) {
            return false;
        }
        // The command connection is tried first, and the event connection only after its reply id
        // is 0, so the result is true only when both connections report id 0.
        if (Integer.valueOf(teamSpeak.executeCommandSync(new Auth(apiKey)).flatMap().get("id")) != 0) {
            return false;
        }
        return Integer.valueOf(teamSpeak.executeCommandSync(
                ((TS3ClientAsyncAPI) teamSpeak.getUnsafe()).getEventTelnetController(),
                new Auth(apiKey)
                ).flatMap().get("id")) == 0;
    }

    /**
     * Only added to the list; the key is tried at the next authAll.
     */
    public void queue(String apiKey) {
        this.queuedKeys.add(apiKey);
    }

    /**
     * Null when no existing cache folder was found.
     */
    public File getCacheFolder() {
        return this.cacheFolder;
    }

}
