/*
 * Runs the game's MIDlet. startApp loads the sounds, images and game screen once, then shows a
 * title splash. Menus are rebuilt each time they are shown, while the one game screen is reused.
 * Each screen is created with a type number and reports its commands through action, which routes
 * by that number to a handler that picks the next screen: -1 is the main menu, 5 the game, 12 the
 * SMS prompt and 13 the quit prompt. The resume flag decides whether the main menu offers
 * Continue. Sound goes through one static player that sprites also reach.
 */
package src;

import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;
import unnamed.HighScoreStore;
import unnamed.MainMenu;
import unnamed.MenuCanvas;
import unnamed.MessageScreen;
import unnamed.ScrollMenu;
import unnamed.Settings;
import unnamed.SmsSender;
import unnamed.SoundPlayer;

/**
 * Only the name form's commands arrive through commandAction; the canvases report theirs by
 * calling action.
 */
public class MainApp extends MIDlet implements CommandListener {

    /**
     * Created once in startApp with a fixed number and message text; smsQuestAction calls its
     * send.
     */
    public SmsSender regChecker = null;
    
    // GameCanvas
    public GameScreen gameCanvas;
    
    public Form nameForm;
    public TextField nameField;
    public Command saveCommand, cancelCommand;
    
    /**
     * Set true only when the player leaves a game through back option 0, and false after option 1
     * or 3. While it is false, showMenu hides Continue.
     */
    public boolean resume;
    
    public static final int BG_COLOR = 0x00000000;
    public static final int FG_COLOR = 0x00FFFFFF;
    public static final int FO_COLOR = 0x003CCEF2;
    public static final int TA_COLOR = 0x00FFFFFF;
    public static final int FOB_COLOR = 0x00199209;
    
   /**
    * Rows by index: 0 main menu, 1 settings, 2 high score, 3 controls, 4 about, 5 SMS prompt, 6
    * quit prompt.
    */
   public final String[][] menuTexts = {
            {"Continue", "New Game", "Options", "High Score", "Controls", "About", "Exit"},
            {"Sound", "Vibration"},
            {"High Score"},
            {"Controls", " ", "2/4/6/8: Move", " ", "5:Fire", " ", "0:Missile/Bomb", " ", "---------"},
            {"About", " ","Sky Shooter","","Present by", "Example Games","", "Programmer", "J Doe", "", "Graphic", "R Roe", "", "Sound", "M Moe", "", "-------------"},
            {"Press YES to play the game"},
            {"Do you want to","quit the game?"}
            
        };

    /**
     * MIDI slots filled by createAppRes. showGame and gameAction pass GameScreen.currentLevel as
     * the slot, so level numbers index these.
     */
    public static final int BG_SOUND_1 = 0;
    public static final int BG_SOUND_2 = 1;
    public static final int BG_SOUND_3 = 2;
    
    /**
     * WAV slot 0, loaded from shoot.wav and played through playSoundEff each time Player2 fires.
     */
    public static final int ATTACK_EFFECT = 0;
    
    public static Image header_Img;
    public Image logoImage;
    public Image titleImage;
    
    /**
     * Static so that the static playSoundEff can reach it from sprite code that holds no MainApp.
     */
    public static SoundPlayer soundPlayer;
    
    public MainApp() {
    }

    public void startApp() {
    
    // The guards keep one sender and one set of resources across repeated startApp calls, so a
    // resume after pauseApp keeps the current screen and the game in progress.
    if (regChecker == null) {
            regChecker = new SmsSender(this, "1234", "REG WOW APP_ID_PLACEHOLDER"); 
        }
        if (gameCanvas != null) {
            return;
        }
        
        // Must run before showTitle, which reads titleImage.
        createAppRes();
    
        showTitle();
    }

    public void showSms(){

        // Type 12 routes this prompt's commands to smsQuestAction.
        MenuCanvas menuCanvas = new MenuCanvas(this, 12, menuTexts[5]);
        // anchor is static on MenuCanvas, so this sets the value every MenuCanvas sees.
        menuCanvas.anchor = 0;
        Display.getDisplay(this).setCurrent(menuCanvas);
	}

    public void showExit(){
        
            MenuCanvas menuCanvas = new MenuCanvas(this, 13, menuTexts[6]);
            menuCanvas.anchor = 0;
            Display.getDisplay(this).setCurrent(menuCanvas);
	}



 /**
  * Type -2 makes any command on the splash go to showSms, so the title leads straight to the SMS
  * prompt.
  */
 public final void showTitle()
    {
        MessageScreen splash = new MessageScreen(this, -2, titleImage, "Press any key");
        
       Display.getDisplay(this).setCurrent(splash);
    }
 
 public void showMenu()
    {
        MainMenu mainMenu;
        
        
        // Releases the title image; a later showTitle would pass null to the splash.
        titleImage = null;
        
        if(resume)
            mainMenu = new MainMenu(this, -1, menuTexts[0]);
        else{
            // Copies items 1 to 6 and drops Continue, so the seven entries become six and position
            // 0 is New Game.
            String[] newMenuTexts = new String[menuTexts[0].length-1];
            for(int i = 0; i < newMenuTexts.length; i++){
                newMenuTexts[i] = menuTexts[0][i+1];
            }
            mainMenu = new MainMenu(this, -1, newMenuTexts);
        }
        mainMenu.setActionCommand("Exit");

       Display.getDisplay(this).setCurrent(mainMenu);
        
    }
  
 
 // pilihan pengaturan //
 public void  showSetting() {
     try{
            MainMenu settingCanvas = new MainMenu(this, 1, menuTexts[1]);
            settingCanvas.showBack = true;
            // title is static on MainMenu, so this label stays for every MainMenu built until it
            // is changed again.
            MainMenu.title = "Change";
            
            // Setting 1 is sound and setting 2 is vibration. A stored 1 reads as On, and any other
            // value reads as Off.
            settingCanvas.setItem(0,"Sound : "+(Settings.getSetting(1)==1?"On":"Off"));
            settingCanvas.setItem(1,"Vibration : "+(Settings.getSetting(2)==1?"On":"Off"));
            
            Display.getDisplay(this).setCurrent(settingCanvas);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
 
//sub pilihan high score
 public void showHighScore(){
     HighScoreStore highScoreStore = new HighScoreStore();
            // Type 2 sends back presses to highScoreAction, which returns to the menu.
            ScrollMenu canvas = new ScrollMenu(this, 2, highScoreStore.getScoreLines() );
            canvas.anchor = Graphics.HCENTER | Graphics.TOP;
            Display.getDisplay(this).setCurrent(canvas);
        }

    
 public void showGame(boolean isNewGame){
        try{
            // stopGame runs first in both branches, so startGame always begins from a stopped
            // game. startLevel(0) restarts at the first level, while resumeGame continues the
            // stopped one.
            if(isNewGame){
                gameCanvas.stopGame();    
                gameCanvas.startLevel(0); //jika menekan tombol new game akan mulai dari level 0
                gameCanvas.startGame();
            }else{
                gameCanvas.stopGame();
                gameCanvas.resumeGame();
                gameCanvas.startGame();
            }
            Display.getDisplay(this).setCurrent(gameCanvas);
            // Levels 0 to 2 play bgSound1 to bgSound3, looped.
            playSound(GameScreen.currentLevel, true);
        }catch (Exception e){
            e.printStackTrace();
        }
        
    }

    public void showLogo(){
        // Type -3 has no case in action, so commands from the logo screen change nothing.
        MessageScreen logoDisplay = new MessageScreen(this, -3, logoImage, "");
        Display.getDisplay(this).setCurrent(logoDisplay);
     
    }

    public void showInstruction(){
        ScrollMenu instructionCanvas = new ScrollMenu(this, 3, menuTexts[3] );
        instructionCanvas.anchor = Graphics.HCENTER | Graphics.TOP;
        Display.getDisplay(this).setCurrent(instructionCanvas);
    }

    public void showAbout(){
        ScrollMenu aboutCanvas = new ScrollMenu(this, 4, menuTexts[4] );
        MenuCanvas.anchor = Graphics.HCENTER | Graphics.TOP;
        Display.getDisplay(this).setCurrent(aboutCanvas);
    }

    public void action(int type, Command c, int cSelected){

        // The type is the number each screen was built with, so one method serves every canvas.
        switch(type){

            case -1:
                menuAction(c, cSelected);
                break;
           case -2:
                showSms();
                break;
            case 1:
                settingAction(c, cSelected);
                break;
            case 2:
                highScoreAction(c);
                break;
            case 3:
                instructionAction(c);
                break;
            case 4:
                aboutAction(c);
                break;
            case 5:
                gameAction(c, cSelected);
                break;
            case 12: 
                smsQuestAction(c);
                break;
             case 13: //show exit
                exitAction(c);
               break;   
        }

    }
     public void exitAction(Command c){
        // Back returns to the menu, and OK ends the MIDlet.
        switch(c.getCommandType()){
            case Command.BACK:
			showMenu();
                        break;

            case Command.OK:
		           exit();
				 break;

		}
	}

  public void smsQuestAction(Command c){
        // Declining the SMS prompt ends the MIDlet rather than returning to a menu.
        switch(c.getCommandType()){
            case Command.BACK:
			exit();
                        break;

            case Command.OK:
                         // The send runs on its own thread, so the command callback returns
                         // without waiting for it.
                         new Thread() {
			        public final void run() {
                                  regChecker.send();
					}
				}.start();
				break;

		}
	}
   
     public void settingAction(Command c, int cSelected){
         // Assumes the current screen is the settings MainMenu; any other screen would fail the
         // cast.
         MainMenu c2 = (MainMenu)Display.getDisplay(this).getCurrent();
            switch (c.getCommandType()){
                case Command.BACK:
                   showMenu();
                   break;
                case Command.OK:
                    switch(cSelected){
                        case 0:
                            try{
                                // Flips the stored value: 1 becomes 0, and 0 or anything else
                                // becomes 1. The label is rebuilt from the value read back.
                                Settings.setSetting(1, Settings.getSetting(1)==1?0:1);
                                c2.setItem(0,"Sound : "+(Settings.getSetting(1)==1?"On":"Off"));
                            }catch(Exception e){
                            }
                            break;
                        case 1:
                            try{
                                
                                Settings.setSetting(2, Settings.getSetting(2)==1?0:1);
                                c2.setItem(1,"Vibration : "+(Settings.getSetting(2)==1?"On":"Off"));
                                
                                // A 200 ms buzz confirms vibration only when it was just switched
                                // on.
                                if(Settings.getSetting(2)==1)
                                    Display.getDisplay(this).vibrate(200);
                                
				
                            }catch(Exception e){
                            }
                            break;
                    }
                    // Setting the same screen again and repainting shows the changed label.
                    Display.getDisplay(this).setCurrent(c2);
                    c2.repaint(); 
            }
    }
    
 public void highScoreAction(Command c){
        switch (c.getCommandType()){
            case Command.BACK:
                showMenu();
                break;
            case Command.OK:
                break;
        }
    }
 
 public void aboutAction(Command c){
        switch (c.getCommandType()){
            case Command.BACK:
               showMenu();

                break;
            case Command.OK:
                break;


        }
    }
  
     public void instructionAction(Command c){
        switch (c.getCommandType()){
            case Command.BACK:
                showMenu();
                break;
            case Command.OK:
                break;

        }
    }

    public void gameAction(Command c, int cSelected){
        switch (c.getCommandType()){
            case Command.BACK:
                 // Any back option first stops the current level's music, which showGame restarts.
                 stopSound(GameScreen.currentLevel);
                 switch(cSelected){
                     // Option 0 keeps the game so Continue appears, and showGame(false) later
                     // resumes it.
                     case 0:{
                            resume = true;
                            System.out.println("continue");
                            showMenu();
                            break;
                        }
                     case 1:{
                         resume = false;
                         showMenu();
                         break;
                         }
                     // Option 2 leaves the screen as it is, with the level music already stopped.
                     case 2:{
                         break;
                         }
                     // Option 3 ends the game and asks for a name before any menu is shown.
                     case 3:{
                         resume = false;
                         showSaveHighScorePanel();
                         break;
                         }
                     default :
                         {
                             showMenu();
                             break;
                            }
                 
                 }
                 break;

            default:
                 showMenu();
                break;

        }
    }
    public void commandAction(Command c, Displayable d) {
        // The commands are compared by identity, so only the pair from the latest
        // showSaveHighScorePanel matches.
        if (c.getCommandType() == Command.OK && c==saveCommand) {
            // The name is whatever the field holds, up to six characters and possibly empty.
            gameCanvas.saveScore(nameField.getString());
            showMenu();
        }else if (c.getCommandType() == Command.BACK && c==cancelCommand) {
            showMenu();
        }
    }

    
    public void showSaveHighScorePanel(){
        nameForm = new Form("Enter name");
        // A maximum size of 6 limits names to six characters.
        nameField = new TextField("","",6,TextField.ANY);
        nameForm.append(nameField);
        
        saveCommand = new Command("Save", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.BACK, 1);

        nameForm.addCommand(saveCommand);
        nameForm.addCommand(cancelCommand);
        nameForm.setCommandListener(this);
        
        Display.getDisplay(this).setCurrent(nameForm);
    }
    
  public void menuAction(Command c, int cSelected){

        switch (c.getCommandType()){
            case Command.OK:
                // without "Continue" the menu items are shifted by one
                if(!resume)
                    cSelected++;
                
                // Example: with resume false, choosing the first item shown (0, New Game) becomes
                // 1 and starts a new game. With resume true, 0 continues.
                switch(cSelected){
                    case 0:
                        showGame(false); 
                        break;
                    case 1:{
                            showGame(true);
                            break;
                        }
                    case 2:
                         {
                            showSetting();
                            break;
                         }

		    case 3:
                        {
                            showHighScore();
                            break;
                        }
                    case 4:
                        {
                            showInstruction();
                            break;
                        }
                    case 5:
                        {
                            showAbout();
                            break;
                        }
                    case 6:
                        {
                            // Exit asks for confirmation through the type 13 prompt instead of
                            // quitting at once.
                            showExit();
                            break;
                        }
                }
                break;

        }
    }
    
    public void exit(){
        // destroyApp runs before notifyDestroyed, which tells the platform the MIDlet has ended.
        this.destroyApp(true);
        this.notifyDestroyed();
    }
    
    public void pauseApp() {
    		
    }
    
    public void destroyApp(boolean unconditional) {
    		
    }
    
    public void stopSound(int sound){
        // Unlike playSound, this is not wrapped in a try, so an exception reaches the caller.
        soundPlayer.stopMidi(sound);
    }
    
    public void playSound(int sound, boolean loop){
        try{
            soundPlayer.playMidi(sound, loop);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Exceptions from the player are printed, so a failed effect never interrupts firing.
     */
    public static void playSoundEff(int sound, boolean loop){
        try{
            soundPlayer.playWav(sound, loop);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    public void createAppRes(){
        try{
            // Room for three MIDI tracks, one per BG_SOUND slot.
            soundPlayer = new SoundPlayer(3);
            soundPlayer.loadMidi("/bgSound1.mid", BG_SOUND_1);
            soundPlayer.loadMidi("/bgSound2.mid", BG_SOUND_2);
            soundPlayer.loadMidi("/bgSound3.mid", BG_SOUND_3);
            
            // attack effect sound
            soundPlayer.loadWav("/shoot.wav", ATTACK_EFFECT);
            
            // Loads the static game images before the game screen and its sprites are built.
            GameScreen.loadImages();
            
            titleImage = Image.createImage("/title.png");
            logoImage = Image.createImage("/logo.png");
            header_Img = Image.createImage("/header.png");

            // A fresh start shows the menu without Continue.
            resume = false;
            
            // Assigned last, so startApp's gameCanvas check passes only after every load above
            // succeeded.
            gameCanvas = new GameScreen(this, 5);
            
            // creates a timer that is never scheduled, and cancels it so that its thread ends
            new Timer().cancel();
        }catch(Exception e){
            // A failure skips the remaining loads. gameCanvas then stays null, so the next
            // startApp runs this method again.
            e.printStackTrace();
        }

    }
}
