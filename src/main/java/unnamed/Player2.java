package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import src.MainApp;

/**
 * x, y, direction, frameWidth and frameHeight come from Sprite; the frame is one frame of the
 * animation strip.
 */
public final class Player2 extends Sprite {

    public GameScreen world;
    
    public boolean dead; // player sudah mati 
    public int state;
    public int mode;
    public int speed;
    public boolean bobUp;

    public int tick;
    public SpriteSpawner[] weapons;
    public boolean weaponReady;
    public int currentWeapon;

    public Image[] frames;
    public int animStart;
    public int animEnd;
    public boolean looping;
    public boolean loopingDelay;
    public int lives;
    public int[] ammo;
    public int riseStep;
    public int powerLevel;
    public int[] frameCounts;
    public int missiles;
    public int initState;
    public int fallPhase;
    public int seq;
    public int health;
    public int groundY;
    public boolean hittable;
    public int explodeState;
    public boolean retry;
    public int score;

    public Player2(GameScreen world, Image[] playerImgs, int x, int y, int[] frameCounts, int speed) {
        super(x, y);
        this.frames = playerImgs;
        this.world = world;
        this.speed = speed;
        this.frameCounts = frameCounts;
        
        lives = 5;
        ammo = new int[7];
        
        updateFrameSize();
        // Needs frameHeight, so it must follow updateFrameSize. It is the y at which the sprite's
        // bottom touches the screen bottom.
        groundY = GameScreen.screenHeight - frameHeight;

        createWeapons();
        
        powerLevel = 0;
        currentWeapon = 0;
        missiles = 5;
        resetState();
    }

    /**
     * Mode 2 enters from below. y starts at screenHeight, off screen, and move() lifts the sprite
     * by speed per call until it reaches groundY - hudHeight, then switches to mode 0. health
     * is what loseLife subtracts from.
     */
    private void resetState() {
        mode = 2;
        hittable = true;
        health = 100; // waktu hidup player sebelum mati
        y = (GameScreen.screenHeight);
    }

    private int pickWeapon() {
        if(ammo[2] > 0)
            return 2;
        else if(ammo[1] > 0)
            return 1;
        else 
            return 0;
    }

    /**
     * Direction 1 fires weapon 3 as a pair and spends one missile, doing nothing once missiles
     * is 0. Other directions fire the best held weapon, as a triple while ammo[3] is above 0 and
     * otherwise as a pair.
     */
    public final void fire(int direction){
        if(!dead)
            if ((weaponReady)) {

                if(direction == 1){
                    if (missiles <= 0)
                        return;
                    currentWeapon = 3;
                    powerLevel = 1;
                    missiles--;
                }else{
                    if(ammo[3] > 0)
                        powerLevel = 2;
                    else
                        powerLevel = 1;
                    currentWeapon = pickWeapon();
                }

                int[][] spawnPoints = null;

                if (powerLevel == 0) {
                    spawnPoints = new int[1][2];
                    // Centres the shot: with frameWidth 24 and a tile width of 8, it spawns at x + 8.
                    spawnPoints[0][0] = (x + ((frameWidth - weapons[currentWeapon].tileWidth) / 2));
                    spawnPoints[0][1] = (y - weapons[currentWeapon].tileHeight + Stage.scrollY);
                } else if (powerLevel == 1) {
                    spawnPoints = new int[2][2];
                    // left point
                    spawnPoints[0][0] = (x + 4);
                    spawnPoints[0][1] = (y + 4 - weapons[currentWeapon].tileHeight + Stage.scrollY);
                    // right point
                    spawnPoints[1][0] = (x + frameWidth - (weapons[currentWeapon].tileWidth + 4));
                    spawnPoints[1][1] = (spawnPoints[0][1]);
                } else if (powerLevel == 2) {
                    spawnPoints = new int[3][2];
                    // center point
                    spawnPoints[0][0] = (x + ((frameWidth - weapons[currentWeapon].tileWidth) / 2));
                    // The centre shot starts 10 pixels above the side pair.
                    spawnPoints[0][1] = (y - weapons[currentWeapon].tileHeight + Stage.scrollY - 10);
                    // left point
                    spawnPoints[1][0] = (x + 4);
                    spawnPoints[1][1] = (y + 4 - weapons[currentWeapon].tileHeight + Stage.scrollY);
                    // right point
                    spawnPoints[2][0] = (x + frameWidth - (weapons[currentWeapon].tileWidth + 4));
                    spawnPoints[2][1] = (spawnPoints[1][1]);
                }
                
                try{
                    if(direction != 1)
                        weapons[currentWeapon].spawnSprites(1, direction, spawnPoints, health, false);
                    else
                        weapons[currentWeapon].spawnSprites(1, 3, spawnPoints, health, false);
                    // Cleared only after a successful spawn. draw sets it again on the next tick
                    // divisible by 10, so there is at most one shot per 10 draws.
                    weaponReady = false;
                    MainApp.playSoundEff(MainApp.ATTACK_EFFECT, false);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
    }

    private void updateFrameSize() {
        frameWidth = frames[state].getWidth() / frameCounts[state];
        frameHeight = frames[state].getHeight();
    }
    
    public final void draw(Graphics g) {
        
        // tick paces the fire cooldown every 10 draws, animation every 2 and the shadow bob every
        // 4.
        tick++;    
        
        for (int i = 0; i < weapons.length; i++) {
            if (weapons[i].hasAliveSprites() || weapons[i].flashing) {
                weapons[i].render(g);
            }
        }

        if (!weaponReady) {
            if (tick % 10 == 0) {
                weaponReady = true;
            }
        }

        switch (mode) {
            case 0: 
            case 2: 
                drawSprite(g);
                break;
            case 1:
                paintState(g, explodeState);
                break;
        }
        drawShadow(g);
        
        if ((tick % 2) == 0) {
            advanceFrame();
        }
    }

    private void drawSprite(Graphics g) {
        g.setClip(x, y, frameWidth, frameHeight);
        // The clip shows one frame of the strip, and shifting left by seq frames selects it; seq 2
        // with frameWidth 24 draws the strip at x - 48.
        g.drawImage(frames[state], x - (seq * frameWidth), y, 0);
    }

    private void setAnimRange(int start, int end) {
        // Repeated calls with the same range return early, so holding a direction does not restart
        // the animation.
        if (animStart == start && animEnd == end) {
            return;
        }
        animStart = start;
        animEnd = end;

        seq = animStart;
        loopingDelay = false;
        advanceFrame();
    }

    private void advanceFrame() {

        // the first call after a range change only arms the delay
        if (!loopingDelay) {
            loopingDelay = true;
        } else {
            seq++;

            if (seq > animEnd) {
                seq = animStart;
                if (looping) {
                    looping = false;
                }
                
               // When initState is set, one full pass ends held on the last frame and clears the
               // flag.
               if(initState != 0) {
                   initState = 0;
                   seq = animEnd;                       
               }
            }
        }
    }

    private void moveSprite(int direction, int stepPx) {
        if(dead) return;
        switch (direction) {
            case 1:
                // Directions 1 to 4 are left, right, up and down. Each clamps to the screen,
                // leaving fontHeight at the top and hudHeight at the bottom.
                if (x - stepPx >= 0) {
                    x -= stepPx;
                }else{
                    x = 0;
                }
                break;
            case 2:
                if (x + stepPx + frameWidth <= GameScreen.screenWidth) {
                    x += stepPx;
                }else{
                    x = (GameScreen.screenWidth - frameWidth);
                }
                break;
            case 3:
                if (y - stepPx - world.fontHeight >= 0) {
                    y -= stepPx;
                } else {
                    y = (world.fontHeight);
                }
                break;
            case 4:
                if (y + stepPx + frameHeight + world.hudHeight <= GameScreen.screenHeight) {
                    y += stepPx;
                } else {
                    y = (GameScreen.screenHeight - frameHeight - world.hudHeight);
                }
                break;
        }
    }

    public final void move(int direction) {
        if(dead) return;

        // Input is ignored while the sprite is entering.
        if(mode == 2){
            if (y > groundY - world.hudHeight) {
                y -= speed;
            } else {
                y = groundY - world.hudHeight;
                mode = 0;
            }
            return;
        }
        
        switch (direction) {
            // -1 stays the direction, and moveSprite has no case for it, so the sprite stands
            // still.
            case -1:
                this.direction = direction;
                setAnimRange(0, 0);
                break;
            case 1:
                this.direction = 1;
                setAnimRange(2, 2);
                break;
            case 2:
                this.direction = 2;
                setAnimRange(1, 1);
                break;
            case 3:
                setAnimRange(0, 0);
                this.direction = 3;
                break;
            case 4:
                this.direction = 4;
                setAnimRange(0, 0);
                break;
        }
        moveSprite(this.direction, speed);
    }

    public final int getAmmo(int itemId){
        return ammo[itemId];
    }
    
    public final void setAmmo(int itemId, int amount){
        ammo[itemId] = amount;
    }
    
    private void paintState(Graphics g, int state) {
        switch (state) {
            case 1:
                drawSprite(g);

                // The hit flash repeats while drawEffect returns true. When it ends the sprite can
                // be hit again, and a lost life restarts the entry from below.
                if (world.drawEffect(g, x - world.xPos, 
                        y - world.gameOverStart, frameWidth, frameHeight, 0)) {
                    return;
                }
                
                riseStep = 0;
                mode = 0;
                hittable = true;

                if (retry) {
                    resetState();
                    retry = false;
                }
                break;
            case 2:
                updateFrameSize();
                // Death arc: riseStep rises from 1 to 5, so the lift per draw is speed + 8, + 6,
                // + 4, + 2, then speed alone, before the fall at speed.
                switch (fallPhase) {
                    case 0: // rising
                        setAnimRange(1, 1);
                        if(riseStep < 5)
                            riseStep++;
                        else
                            fallPhase = 1;

                        y -= speed + (5 - riseStep) * 2;
                        break;
                    case 1: // falling
                        setAnimRange(0, 0);
                        y += speed;
                        break;
                    
                }
                
                drawSprite(g);

                world.drawEffect(g, x - world.xPos, 
                        y - world.gameOverStart, frameWidth, frameHeight, 0);
                break;
        }
    }

    public final void attack(int damage) {
        // A hit clears hittable, so a second hit during the flash is ignored. Hits are
        // also ignored during entry and while initState is set.
        if (hittable && initState == 0 && mode != 2) {
            mode = 1;

            hittable = false;
            loseLife(damage);
            
            // Losing the last life starts the death arc.
            if(lives <= 0){
                explodeState = 2;
                dead = true;
            }else{
                explodeState = 1;
            }
        }
    }
    
    private void loseLife(int damage){
        // Damage below the remaining health only lowers it. Otherwise a life is lost, health
        // stays 0 until resetState restores 100, and speed is capped at 5 while ammo[6] is held.
        if (health - damage > 0) {        // get hit
            health -= damage;
        }else{
            try{
                if(Settings.getSetting(2) == 1)
                    Display.getDisplay(world.app).vibrate(1000);
            }catch(Exception e){
                
            }
            health = 0;
            lives--;
            retry = true;
            
            // Removes one unit from the highest held index among 3, 2 and 1.
            for(int i = 3; i >= 1; i--){
                if(ammo[i] > 0){
                    ammo[i]--;
                    break;
                }
            }
            
            if(ammo[6] > 0){
                if(speed > 5)
                    speed = 5;
                ammo[6]--;
            }
        }
    }

    public final void applyPowerUp(int type) {
        switch (type) {
            // 4 adds a life and 5 adds one missile. 6 raises speed by 2 and, like 1 to 3, is
            // counted in ammo, which has room for index 6. Other types are ignored.
            case 4:
                lives++;
                break;
            case 5:
                missiles++;
                break;
            case 6:
                speed += 2;
                // falls through to count the item
            case 1:
            case 2:
            case 3:
                ammo[type]++;
                break;
        }
    }
    
    public final void addScore(int value) {
        score += value;
    }

    private void createWeapons() {
        try {
            weapons = new SpriteSpawner[4];
            for (int i = 0; i < weapons.length; i++) {
                int m = 10;
                if(i == 3){ // bomb
                    m = 4;
                }
                // Spawner indexes match the currentWeapon values 0 to 3.
                weapons[i] = new SpriteSpawner(world, i, GameScreen.powerupImages[i], 10, m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void drawShadow(Graphics g){
        int shWidth = GameScreen.smokeImage.getWidth();
        // The shadow is centred under the sprite and drops 2 pixels on alternate 4-tick phases.
        int mX = x + ((frameWidth - shWidth) / 2);
        int mY = y + frameHeight;

        if(bobUp){
            mY += 2;
        }

        g.setClip(mX, mY, shWidth,
                GameScreen.smokeImage.getHeight());
        g.drawImage(GameScreen.smokeImage,
                mX, mY, 0);

        if((tick % 4) == 0){
            if(bobUp){
                bobUp = false;
            }else{
                bobUp = true;
            }
        }
    }
}
